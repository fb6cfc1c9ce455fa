package unnamed;

/** The task executor's error listener: reports a failed task to the compositor's listener. */
public final class CallbackTask {
    public final int kind;
    public final MediaCallback callback;

    public CallbackTask(int kind, MediaCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public void onError(Exception exception) {
        callback.onError(exception);
    }
}
