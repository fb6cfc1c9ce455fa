package unnamed;

/**
 * Peer of androidx.concurrent's CallbackToFutureAdapter.Completer: the future it completes;
 * fail completes it with an exception (ActionRunnable 17).
 */
public final class FutureCompleter {
    public Object future;

    public FutureCompleter(PendingResult future) {
        this.future = future;
    }

    public boolean fail(Throwable throwable) {
        return ((FutureBase) future).setException(throwable);
    }
}
