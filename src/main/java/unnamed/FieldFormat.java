package unnamed;

import java.util.List;
import java.util.Objects;

/** Helpers of generated toString and hashCode bodies under the name some Wire messages call them. */
public final class FieldFormat {
    private FieldFormat() {
    }

    /** Adds label + the boolean. */
    public static void addBooleanEntry(String label, boolean value, List parts) {
        parts.add(label + value);
    }

    /** (hash + the value's hash, 0 for null) * multiplier. */
    public static int hashWithString(int hash, Object value, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }
}
