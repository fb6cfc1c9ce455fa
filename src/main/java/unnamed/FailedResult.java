package unnamed;

/**
 * Guava AbstractFuture.Failure: the value of a future that failed.
 */
public final class FailedResult {
    public static final FailedResult FALLBACK = new FailedResult(new Throwable("Failure occurred while trying to finish a future."));

    public final Throwable exception;

    public FailedResult(Throwable exception) {
        if (exception == null) throw new NullPointerException();
        this.exception = exception;
    }
}
