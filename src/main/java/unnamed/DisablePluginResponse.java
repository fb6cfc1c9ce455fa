/*
 * Holds a proto3 response carrying a plugin id and who disabled it, plus any unknown fields, and
 * gives it value equality, a cached hash and a readable string form. The static adapter is built
 * once from the class key with length-delimited encoding, and every instance passes it to the
 * superclass.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DisablePluginResponse extends ProtoMessage {
    public static final DisablePluginResponseAdapter DESCRIPTOR;
    public final String pluginId;
    public final String disabledBy;

    static {
        ClassKey messageClass = KotlinClassReferences.getOrCreateKotlinClass(DisablePluginResponse.class);
        DESCRIPTOR = new DisablePluginResponseAdapter(FieldEncoding.LENGTH_DELIMITED, messageClass, ProtoSyntax.PROTO_3, null);
    }

    public DisablePluginResponse(String pluginId, String disabledBy, UnknownFields unknownFields) {
        super(DESCRIPTOR, unknownFields);
        this.pluginId = pluginId;
        this.disabledBy = disabledBy;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DisablePluginResponse)) {
            return false;
        } else if (!Intrinsics.areEqual(this.unknownFields(), ((DisablePluginResponse) other).unknownFields())) {
            return false;
        } else if (!Intrinsics.areEqual(this.pluginId, ((DisablePluginResponse) other).pluginId)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.disabledBy, ((DisablePluginResponse) other).disabledBy);
        }
    }

    @Override
    public final int hashCode() {
        int result = this.cachedHashCode;
        // Zero means the hash has not been computed yet, so a real hash of 0 is recomputed on
        // every call. It mixes the same three values that equals compares.
        if (result == 0) {
            result = HashSupport.mix(this.unknownFields().hashCode() * 37, this.pluginId, 37);
            result = this.disabledBy.hashCode() + result;
            this.cachedHashCode = result;
        }

        return result;
    }

    @Override
    public final String toString() {
        ArrayList fields = new ArrayList<>();
        MessageFormatter.appendField(this.pluginId, "plugin_id=", fields);
        MessageFormatter.appendField(this.disabledBy, "disabled_by=", fields);
        return CoroutineUtils.joinToString(fields, ", ", "DisablePluginResponse{", "}", null, 56);
    }


}
