package unnamed;

/** Kotlin's error(): throws IllegalStateException with the message. */
public final class PreconditionsKt {
    private PreconditionsKt() {
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }
}
