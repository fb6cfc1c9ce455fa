/*
 * Protobuf message built with Wire, holding two optional flags, can_close and can_start, plus
 * unknown fields. One shared ADAPTER, built in the static block, encodes it as length-delimited
 * proto3. Equality compares the unknown fields and both flags, and hashCode caches its result in
 * memoizedHashCode. toString lists only the flags that are set.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import java.util.ArrayList;

public final class PluginsPermissionsUpdate extends Message2 {
    public static final PluginsPermissionsUpdateAdapter ADAPTER;
    public final Boolean canClose;
    public final Boolean canStart;

    static {
        ClassKey classKey = KotlinClassReferences.getOrCreateKotlinClass(PluginsPermissionsUpdate.class);
        ADAPTER = new PluginsPermissionsUpdateAdapter(FieldEncoding.LENGTH_DELIMITED, classKey, ProtoSyntax.PROTO_3, null);
    }

    public PluginsPermissionsUpdate(Boolean canClose, Boolean canStart, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        // A null unknownFields fails here, after the superclass constructor has already received
        // it.
        unknownFields.getClass();
        this.canClose = canClose;
        this.canStart = canStart;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PluginsPermissionsUpdate)) return false;
        UnknownFields unknownFields = unknownFields();
        PluginsPermissionsUpdate message = (PluginsPermissionsUpdate) other;
        if (!Objects2.areEqual(unknownFields, message.unknownFields())) {
            return false;
        }
        if (!Objects2.areEqual(canClose, message.canClose)) {
            return false;
        }
        if (!Objects2.areEqual(this.canStart, message.canStart)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Cached; 0 means not computed yet.
        int hash = this.memoizedHashCode;
        // Example: with an unknown-fields hash of 0, canClose true and canStart null, the result
        // is (0 + 1231) * 37 + 0 = 45547. A result that works out to 0 is never treated as cached,
        // so it is computed again on every call.
        if (hash == 0) {
            int i = unknownFields().hashCode() * 37;
            Boolean canClose = this.canClose;
            int i1 = (i + (canClose != null ? Boolean.hashCode(canClose.booleanValue()) : 0)) * 37;
            Boolean canStart = this.canStart;
            hash = i1 + (canStart != null ? Boolean.hashCode(canStart.booleanValue()) : 0);
            this.memoizedHashCode = hash;
        }
        return hash;
    }

    @Override
    public final String toString() {
        ArrayList list = new ArrayList<>();
        Boolean canClose = this.canClose;
        // Unset flags are left out of the list entirely instead of being printed as null.
        if (canClose != null) {
            HashCombiner.addField("can_close=", canClose, list);
        }
        Boolean canStart = this.canStart;
        if(canStart != null) {
            HashCombiner.addField("can_start=", canStart, list);
        }
        return CoroutineUtils.joinToString(list, ", ", "PluginsPermissionsUpdate{", "}", null, 56);
    }
}
