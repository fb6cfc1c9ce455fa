package unnamed;

/**
 * Guava AbstractFuture.Cancellation: the value of a cancelled future.
 */
public final class CancelledResult {
    public final boolean interrupted;
    public final Throwable cause;

    public CancelledResult(boolean interrupted, Throwable cause) {
        this.interrupted = interrupted;
        this.cause = cause;
    }
}
