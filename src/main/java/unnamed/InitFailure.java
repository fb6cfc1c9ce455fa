package unnamed;

/** Kotlin's Result.Failure as runCatching gives it: the exception that was thrown. */
public final class InitFailure {
    public final Throwable exception;

    public InitFailure(Throwable exception) {
        this.exception = exception;
    }
}
