package unnamed;

/**
 * Throw helper: report throws IllegalStateException carrying the message.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    /** A state no case handles (Media3 throws a bare IllegalStateException). */
    public static void reportUnexpected() {
        throw new IllegalStateException();
    }

    /** A failure that has no message of its own travels as a RuntimeException carrying it. */
    public static void report(Throwable cause) {
        throw new RuntimeException(cause);
    }
}
