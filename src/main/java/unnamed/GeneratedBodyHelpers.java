package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * Helpers of generated hashCode and toString bodies, and the
 * shrinker's outlined call of TimelinePeriod's static block (each number made into its field key, as
 * Outlines.precomputeKeys).
 */
public final class GeneratedBodyHelpers {
    private GeneratedBodyHelpers() {
    }

    /** (hash + the value's hash, 0 for null) * multiplier. */
    public static int hashStep(int hash, Object value, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    /** Adds label + the value (a repeated message field). */
    public static void addLabeled(String label, Object value, List parts) {
        parts.add(label + value);
    }

    public static void precomputeKeys(int a, int b, int c, int d, int e) {
        Outlines.precomputeKeys(a, b, c, d, e);
    }
}
