package unnamed;

/** Peer of kotlinx-datetime's NumberConsumptionError.WrongConstant: the input is not the fixed string. */
public final class PredefinedStringMismatch implements ConsumptionError {
    public final String expected;

    public PredefinedStringMismatch(String expected) {
        this.expected = expected;
    }

    @Override
    public String errorMessage() {
        return "expected '" + expected + "'";
    }
}
