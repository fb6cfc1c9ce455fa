package unnamed;

/**
 * Holder shared by several decompiled callers under one name: delegate is the object it fronts;
 * session is the controller's session (DispatchRunnable 6). Others add what they read.
 */
public class DialogController {
    public Object delegate;
    public Object session;

    public DialogController() {
    }

    public DialogController(Object delegate) {
        this.delegate = delegate;
    }
}
