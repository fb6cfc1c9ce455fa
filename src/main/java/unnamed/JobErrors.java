package unnamed;

/**
 * Failed state checks of export jobs.
 */
public final class JobErrors {
    private JobErrors() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
