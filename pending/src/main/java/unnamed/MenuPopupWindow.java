/*
 * A popup menu that creates HoverPopup list views with itself registered as their listener. It
 * relays menu-mode changes and item selections to an optional MenuCallback and does nothing while
 * that callback is null. When the class loads, it looks up PopupWindow's setTouchModal(boolean) by
 * reflection, but only on SDK 28 or lower.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends BaseMenuPopup implements MenuCallbackListener {

  public MenuCallback callback;

  public MenuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public final PopupListView createPopup(Context context, boolean overflowOnly) {
    // This window is the listener object the popup is given, so calls the popup makes on that
    // listener arrive here.
    HoverPopup popup = new HoverPopup(context, overflowOnly);
    popup.setHoverListener(this);
    return popup;
  }

  // Forwarded to the callback when one is set.

  @Override
  public final void onMenuModeChanged(MenuBuilder menu, MenuState state) {
    MenuCallback current = callback;
    if (current != null) {
      current.onMenuModeChanged(menu, state);
    }
  }

  @Override
  public final void onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    MenuCallback current = callback;
    if (current != null) {
      current.onMenuItemSelected(menu, item);
    }
  }

  /**
   * Null on SDK above 28 or when the lookup fails, so any caller must check for null before
   * invoking it.
   */
  public static final Method SET_TOUCH_MODAL_METHOD;

  static {
    Method method = null;
    try {
      if (Build.VERSION.SDK_INT <= 28) {
        method =
            PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
      }
    } catch (NoSuchMethodException e) {
      Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
    }
    SET_TOUCH_MODAL_METHOD = method;
  }
}
