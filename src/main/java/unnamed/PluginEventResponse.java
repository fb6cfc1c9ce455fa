/*
 * Holds a plugin id string and plugin data bytes, with one shared ADAPTER built for
 * length-delimited proto3 encoding. Equality, hashing and toString all cover the same values: a(),
 * pluginId and pluginData.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PluginEventResponse extends WireMessage {

    public static final PluginEventResponseAdapter ADAPTER;

    public final WireByteString pluginData;

    public final String pluginId;

    static {
        // One adapter instance serves every PluginEventResponse, and the constructor passes it to
        // the base class together with the unknown fields.
        PluginEventResponseAdapter protoAdapter = new PluginEventResponseAdapter(FieldEncoding.LENGTH_DELIMITED, KotlinClassReferences.getOrCreateKotlinClass(PluginEventResponse.class), Syntax.PROTO_3, null);
        ADAPTER = protoAdapter;
    }

    public PluginEventResponse(String pluginId, WireByteString pluginData, WireByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.pluginId = pluginId;
        this.pluginData = pluginData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PluginEventResponse)) {
            return false;
        }
        PluginEventResponse other = (PluginEventResponse) obj;
        // Two responses are equal only when a(), pluginId and pluginData all match;
        // Intrinsics.areEqual treats two null ids as equal.
        return Intrinsics.areEqual(a(), other.a()) && Intrinsics.areEqual(this.pluginId, other.pluginId) && Intrinsics.areEqual(this.pluginData, other.pluginData);
    }

    @Override
    public final int hashCode() {
        // The hash is cached in cachedHashCode, and 0 means "not yet computed", so a hash that
        // really is 0 is recomputed on every call.
        int cached = this.cachedHashCode;
        if (cached != 0) {
            return cached;
        }
        // Folds the hash of a() times 37 with pluginId through hashStep, then adds pluginData's
        // hash.
        int partial = GeneratedBodyHelpers.hashStep(a().hashCode() * 37, this.pluginId, 37);
        int result = this.pluginData.hashCode() + partial;
        this.cachedHashCode = result;
        return result;
    }

    @Override
    public final String toString() {
        ArrayList parts = new ArrayList();
        // The plugin id goes through addSanitized with its "plugin_id=" prefix, while the data is
        // appended as it is.
        WireStrings.addSanitized(this.pluginId, "plugin_id=", parts);
        parts.add("plugin_data=" + this.pluginData);
        return CollectionStrings.joinToString(parts, ", ", "PluginEventResponse{", "}", null, 56);
    }
}
