package unnamed;

/**
 * Failed argument checks of export requests.
 */
public final class ValidationErrors {
    private ValidationErrors() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
