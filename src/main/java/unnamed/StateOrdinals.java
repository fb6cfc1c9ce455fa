package unnamed;

/** The AudioSwitch keeps its state as ordinal + 1 (0 is unset); ordinal gives the enum ordinal back. */
public final class StateOrdinals {
    private StateOrdinals() {
    }

    public static int ordinal(int state) {
        return state - 1;
    }
}
