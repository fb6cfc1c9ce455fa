package unnamed;

/** Throws the NullPointerException a failed null check raises, with the given message. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
