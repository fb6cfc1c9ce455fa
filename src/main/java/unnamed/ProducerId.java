/*
 * Wraps a producer id string with value equality and a descriptive toString.
 */
package unnamed;

public final class ProducerId {
    public final String value;

    public static String describe(String v) {
        return Utils.concat("ProducerId(value=", v, ")");
    }

    public ProducerId(String v) {
        this.value = v;
    }

    @Override
    public final boolean equals(Object other) {
        // Only the wrapped string is compared, using Objects2.equal.
        if (!(other instanceof ProducerId)) return false;
        String otherValue = ((ProducerId) other).value;
        if (!Objects2.equal(this.value, otherValue)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same field that equals compares.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return describe(this.value);
    }
}
