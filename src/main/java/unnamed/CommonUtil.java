package unnamed;

import com.squareup.wire.internal.Internal;
import java.util.List;

/**
 * The error a lambda that accepts no argument at all throws for whatever it is given; and two
 * helpers of generated toString/hashCode bodies (a Wire string field's "label=value" part, a
 * boolean folded into a running hash).
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static IllegalArgumentException unexpectedArgument(Object argument) {
        return new IllegalArgumentException("Unexpected argument: " + argument);
    }

    /** Adds label + the string, quoted and escaped as Wire's sanitize does. */
    public static void addEntry(String value, String label, List parts) {
        parts.add(label + Internal.sanitize(value));
    }

    /** (hash + the boolean's hash) * multiplier. */
    public static int hashWithBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
