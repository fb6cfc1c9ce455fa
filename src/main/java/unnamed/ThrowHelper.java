package unnamed;

/**
 * Failure helper: fail throws IllegalStateException with the message, as Kotlin's error() and
 * Media3's checkState do.
 */
public final class ThrowHelper {
    private ThrowHelper() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
