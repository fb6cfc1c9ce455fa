package unnamed;

/** kotlinx-datetime's NumberConsumptionError.ExpectedInt: the input is not a number. */
public final class FieldParseErrors {
    private FieldParseErrors() {
    }

    public static final FieldParseError NOT_A_NUMBER = () -> "expected an Int value";
}
