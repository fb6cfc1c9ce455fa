package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

/**
 * mode 1 passes a wrapped item to a listener. mode 0 calls a reflected Method.
 */
public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public static final Class[] PARAMETER_TYPES = new Class[] {MenuItem.class};
    public final int mode;
    public Object receiver;

    public Object listener;

    public MenuItemClickHandler(MenuItemWrapper receiver, MenuItem.OnMenuItemClickListener listener) {
        this.mode = 1;
        this.receiver = receiver;
        this.listener = listener;
    }

    /**
     * Mode 0: receiver and listener start null and must be set before the first click.
     */
    public MenuItemClickHandler() {
        this.mode = 0;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        boolean result;
        switch (mode) {
            case 0:
                // receiver holds the method to call reflectively, listener the object it is called on
                Object target = listener;
                Method method = (Method) receiver;
                try {
                    // A boolean return decides whether the click counts as handled. Any other
                    // return type counts as handled.
                    if (method.getReturnType() == boolean.class) {
                        result = (Boolean) method.invoke(target, item);
                    } else {
                        method.invoke(target, item);
                        result = true;
                    }
                } catch (Exception e) {
                    // Any failure, including one thrown by the invoked method, is rethrown (RuntimeException);
                    // the click is never treated as unhandled.
                    ErrorReporter.report(e);
                    result = false;
                }
                break;
            default:
                result = ((MenuItem.OnMenuItemClickListener) listener).onMenuItemClick(((MenuItemWrapper) receiver).wrapItem(item));
                break;
        }
        return result;
    }
}
