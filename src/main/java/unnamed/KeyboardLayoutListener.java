/*
 * Forwards every global layout pass of the observed view tree to updateKeyboardHeight, so the
 * keyboard height is recomputed whenever the layout changes.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * Layout listener of SoftKeyboardWatcher's popup.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SoftKeyboardWatcher watcher;

    public KeyboardLayoutListener(SoftKeyboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onGlobalLayout() {
        this.watcher.updateKeyboardHeight();
    }
}
