/*
 * Dialog click listener that reports each click to its DialogController through onDialogResult
 * with a null first argument; the stored type decides the boolean it passes.
 */
package unnamed;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DialogController controller;

    public ConfirmClickListener(final DialogController controller, final int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Type 0 passes true and every other value passes false; neither the dialog nor the
        // clicked button in which is consulted.
        switch (this.type) {
            case 0:
                this.controller.onDialogResult(null, true);
                return;
            default:
                this.controller.onDialogResult(null, false);
                return;
        }
    }
}
