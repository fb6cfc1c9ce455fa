package unnamed;

import java.util.Objects;

/** The generated hashCode's fold of one field under the name some messages call it. */
public final class HashSupport {
    private HashSupport() {
    }

    /** (hash + the value's hash, 0 for null) * multiplier. */
    public static int mix(int hash, Object value, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }
}
