package unnamed;

/**
 * A request to a dialog controller: the controller and the texts to apply (DispatchRunnable 6).
 */
public final class DialogRequest {
    public final DialogController dialog;
    public final DialogTexts base;

    public DialogRequest(DialogController dialog, DialogTexts base) {
        this.dialog = dialog;
        this.base = base;
    }
}
