/*
 * Wraps a java.time ZoneOffset so it can be serialized by ZoneOffsetWrapperSerializer, with
 * equality, hashing and text all delegated to the wrapped offset.
 */
package unnamed;

import java.time.ZoneOffset;
import java.util.Objects;

@SerializableMarker(with = ZoneOffsetWrapperSerializer.class)
public final class ZoneOffsetWrapper {
    public final ZoneOffset offset;
    public static final ZoneOffsetWrapperCompanion Companion = new ZoneOffsetWrapperCompanion();

    // Creates a UTC instance; the result is not kept.
    static {
        new ZoneOffsetWrapper(Objects.requireNonNull(ZoneOffset.UTC));
    }

    public ZoneOffsetWrapper(ZoneOffset offset) {
        this.offset = offset;
    }

    /**
     * Objects of any other type, and null, are never equal to a wrapper.
     */
    public boolean equals(Object other) {
        if (other instanceof ZoneOffsetWrapper) {
            ZoneOffset otherOffset = ((ZoneOffsetWrapper) other).offset;
            if (Objects2.equal(this.offset, otherOffset)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        return this.offset.hashCode();
    }

    /**
     * Gives the offset's ID, such as Z for UTC or +05:30.
     */
    public String toString() {
        String zoneOffset = this.offset.toString();
        return zoneOffset;
    }
}
