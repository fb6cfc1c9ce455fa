package unnamed;

/** kotlinx-datetime's POWERS_OF_TEN: MODULI[n] is 10 to the n. */
public final class NumberTables {
    private NumberTables() {
    }

    public static final int[] MODULI = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
}
