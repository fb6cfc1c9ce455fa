package unnamed;

/** Kotlin's error() under its obfuscated name: i throws IllegalStateException with the message. */
public final class vo {
    private vo() {
    }

    public static void i(String message) {
        throw new IllegalStateException(message);
    }
}
