/*
 * Static helper that sets whether a PopupWindow is touch-modal.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindowUtil {

    public static void setModal(PopupWindow window, boolean z) {
        window.setTouchModal(z);
    }
}
