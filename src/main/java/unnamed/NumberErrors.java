package unnamed;

/**
 * Reports a number that cannot be converted (SharedUtils.roundToLong on NaN) by throwing, as
 * kotlin.math's roundToLong does.
 */
public final class NumberErrors {
    private NumberErrors() {
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
