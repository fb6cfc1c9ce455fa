/*
 * Measures how far the visible window frame falls short of an anchor view's bottom edge and
 * reports that height to a listener. The measurement uses a popup that cannot be touched or
 * focused and has zero width, whose content view provides the visible frame. The constructor
 * registers a global layout listener on that content view and an attach-state listener on the
 * anchor, and posts a runnable to the anchor. updateKeyboardHeight does the measuring. close
 * unregisters the listeners and dismisses the popup, and after it updateKeyboardHeight returns at
 * once.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public final class SoftKeyboardWatcher implements AutoCloseable {
    public final View anchorView;
    public final AttachStateListener attachListener;
    public boolean closed;
    public final View contentView;
    public final KeyboardInsetListener heightListener;
    /**
     * -1 means no height has been reported yet, so the first computed height, even 0, is always
     * sent.
     */
    public int lastHeight = -1;
    public int lastWidth;
    public final KeyboardLayoutListener layoutListener;
    /**
     * Largest on-screen bottom edge of the anchor seen for the current width, used as the
     * reference for the visible frame.
     */
    public int maxHeight;
    public final PopupWindow popup;

    public SoftKeyboardWatcher(View activity, KeyboardInsetListener heightListener) {
        KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener(this);
        this.layoutListener = keyboardLayoutListener;
        this.anchorView = activity;
        this.heightListener = heightListener;
        View view = new View(activity.getContext());
        this.contentView = view;
        // Zero width and a focusable value of false mean the popup takes no horizontal space and
        // never takes focus.
        PopupWindow popupWindow = new PopupWindow(view, 0, -1, false);
        this.popup = popupWindow;
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(false);
        popupWindow.setInputMethodMode(1);
        popupWindow.setSoftInputMode(17);
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        AttachStateListener attachStateListener = new AttachStateListener(1, this);
        this.attachListener = attachStateListener;
        activity.addOnAttachStateChangeListener(attachStateListener);
        activity.post(new IndexedRunnable(17, this));
    }

    @Override
    public final void close() {
        this.closed = true;
        this.anchorView.removeOnAttachStateChangeListener(this.attachListener);
        View view = this.contentView;
        // Removing a listener from a dead ViewTreeObserver throws, so the observer is checked
        // first.
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        this.popup.dismiss();
    }

    public final void updateKeyboardHeight() {
        int i;
        if (this.closed) {
            return;
        }
        View view = this.anchorView;
        // The anchor has not been laid out yet, and measuring now would set a useless reference.
        if (view.getHeight() <= 0) {
            return;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int height = view.getHeight() + iArr[1];
        int width = view.getWidth();
        int i2 = this.lastWidth;
        // A width change resets the reference to the current bottom edge and forces the next
        // height to be reported.
        if (i2 != width) {
            this.lastWidth = view.getWidth();
            this.maxHeight = height;
            this.lastHeight = -1;
        }
        this.maxHeight = Math.max(this.maxHeight, height);
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        int i3 = rect.bottom;
        // Empty frames and unchanged heights are skipped. For example, maxHeight 2000 and a
        // visible bottom of 1200 report 800, while a bottom of 2100 clamps to 0.
        if (i3 > rect.top && (i = Math.max(0, this.maxHeight - i3)) != this.lastHeight) {
            this.lastHeight = i;
            this.heightListener.accept(i);
        }
    }
}
