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
}
