package unnamed;

import android.content.DialogInterface;

/**
 * A dialog and its dismiss listener, for the posted dismiss callback (TaskRunnable case 2).
 */
public final class DismissibleDialog {
    public final DialogInterface dialog;
    public final DialogInterface.OnDismissListener dismissListener;

    public DismissibleDialog(DialogInterface dialog, DialogInterface.OnDismissListener dismissListener) {
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }
}
