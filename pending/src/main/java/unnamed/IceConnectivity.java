/*
 * Immutable holder of three nullable Boolean flags, host, relay and reflexive, built from a
 * serialized form that must carry all three. The constructor checks a bitmask of the fields seen
 * before it assigns anything. equals, hashCode and toString all work over the same three fields,
 * so equal instances hash alike.
 */
package unnamed;

@SerializableMarker
public final class IceConnectivity {
    public static final IceConnectivityCompanion Companion = new IceConnectivityCompanion();
    public final Boolean host;
    public final Boolean relay;
    public final Boolean reflexive;

    /**
     * seenFields is a bitmask of the fields read, and only its low three bits are checked: 5 & 7 =
     * 5 fails, while 15 & 7 = 7 passes.
     */
    public IceConnectivity(int seenFields, Boolean host, Boolean relay, Boolean reflexive) {
        // All three fields must be present in the serialized form.
        if ((seenFields & 7) == 7) {
            this.host = host;
            this.relay = relay;
            this.reflexive = reflexive;
        } else {
            SerialDescriptorHelper.throwMissingFieldException(seenFields, 7, IceConnectivitySerializer.INSTANCE.getDescriptor());
            // Ends the branch so the final fields need no assignment here; it is reached only if
            // the helper returns, and then it throws NullPointerException.
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IceConnectivity)) {
            return false;
        } else {
            IceConnectivity that = (IceConnectivity) other;
            if (!Objects2.areEqual(this.host, that.host)) {
                return false;
            } else if (!Objects2.areEqual(this.relay, that.relay)) {
                return false;
            } else {
                return Objects2.areEqual(this.reflexive, that.reflexive);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Nulls count as 0, giving 961·host + 31·relay + reflexive; with all three true that is
        // 1231·993 = 1222383.
        int result;
        if (this.host == null) {
            result = 0;
        } else {
            result = this.host.hashCode();
        }

        result *= 31;
        if (this.relay == null) {
            result = (result + 0) * 31;
        } else {
            result = (result + this.relay.hashCode()) * 31;
        }

        if (this.reflexive == null) {
            result = result + 0;
        } else {
            result = result + this.reflexive.hashCode();
        }

        return result;
    }

    @Override
    public final String toString() {
        return "IceConnectivity(host=" + this.host + ", relay=" + this.relay + ", reflexive=" + this.reflexive + ")";
    }
}
