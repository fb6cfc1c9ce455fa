package unnamed;

/**
 * Holder shared by several decompiled callers under one name: delegate is the object it fronts;
 * session is the controller's session (DispatchRunnable 6). Others add what they read.
 */
public class DialogController {
    public Object delegate;
    public Object session;
    /** Cordova's dialog result as ConfirmClickListener reports it: the value typed (null for a confirm) and whether it was confirmed. */
    public String resultValue;
    public boolean confirmed;

    public DialogController() {
    }

    public DialogController(Object delegate) {
        this.delegate = delegate;
    }

    public void onDialogResult(String value, boolean confirmed) {
        this.resultValue = value;
        this.confirmed = confirmed;
    }
}
