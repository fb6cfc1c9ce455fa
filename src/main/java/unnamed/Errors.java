package unnamed;

/**
 * Reports an unexpected value: prefix followed by the value, on the media logger; illegalState is
 * Kotlin's check() failing (IllegalStateException).
 */
public final class Errors {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void report(Object value, String prefix) {
        MediaLogger.INSTANCE.logError(prefix + value);
    }
}
