/*
 * Serves as one attach-state listener whose behavior is picked by type, acting on the target
 * passed with it. For type 1, attaching posts an IndexedRunnable to the watcher's anchor view and
 * detaching dismisses its popup. For the other types, detaching removes the holder's global layout
 * listener and then unregisters this listener from the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object target;
    // 0: target is a DropdownHolder, 1: a SoftKeyboardWatcher, otherwise a TooltipHolder.
    public final int type;

    public AttachStateListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        switch (this.type) {
            case 0:
                // Attaching does nothing for DropdownHolder or TooltipHolder targets.
                return;
            case 1:
                ((SoftKeyboardWatcher) this.target).anchorView.post(new IndexedRunnable(17, (SoftKeyboardWatcher) this.target));
                return;
            default:
                return;
        }
    }

    private final void handleAttached(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                DropdownHolder dropdownHolder = (DropdownHolder) obj;
                ViewTreeObserver viewTreeObserver = dropdownHolder.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws when used, so a dead one
                    // is swapped for the view's current observer before the layout listener is
                    // removed.
                    if (viewTreeObserver != null && !viewTreeObserver.isAlive()) {
                        dropdownHolder.treeObserver = view.getViewTreeObserver();
                    }
                    dropdownHolder.treeObserver.removeGlobalOnLayoutListener(dropdownHolder.layoutListener);
                }
                // Unregistering here means these types handle only the first detach, whereas a
                // type 1 listener stays registered.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                ((SoftKeyboardWatcher) obj).popup.dismiss();
                return;
            default:
                TooltipHolder tooltipHolder = (TooltipHolder) obj;
                ViewTreeObserver viewTreeObserver2 = tooltipHolder.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (viewTreeObserver2 != null && !viewTreeObserver2.isAlive()) {
                        tooltipHolder.treeObserver = view.getViewTreeObserver();
                    }
                    tooltipHolder.treeObserver.removeGlobalOnLayoutListener(tooltipHolder.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }

    private final void handleDetached(View view) {
    }
}
