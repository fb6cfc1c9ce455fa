package unnamed;

/** Kotlin data-class hashCode steps: (acc * mult) + the next field's hash. */
public final class HashCodes {
    private HashCodes() {
    }

    /** Folds a boolean field in: (acc + Boolean.hashCode(value)) * mult. */
    public static int combine(int acc, int mult, boolean value) {
        return (acc + Boolean.hashCode(value)) * mult;
    }
}
