package unnamed;

/** Reports an unexpected value: prefix followed by the value, on the media logger. */
public final class Errors {
    private Errors() {
    }

    public static void report(Object value, String prefix) {
        MediaLogger.INSTANCE.logError(prefix + value);
    }
}
