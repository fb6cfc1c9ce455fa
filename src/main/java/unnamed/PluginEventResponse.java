package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PluginEventResponse extends o02 {

    public static final qf2 ADAPTER;

    public final gq pluginData;

    public final String pluginId;

    static {
        // A single shared adapter, passed to every instance through the superclass.
        qf2 protoAdapter = new qf2(FieldEncoding.LENGTH_DELIMITED, KotlinClassReferences.getOrCreateKotlinClass(PluginEventResponse.class), Syntax.PROTO_3, null);
        ADAPTER = protoAdapter;
    }

    public PluginEventResponse(String pluginId, gq pluginData, gq unknownFields) {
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
        return Intrinsics.areEqual(a(), other.a()) && Intrinsics.areEqual(this.pluginId, other.pluginId) && Intrinsics.areEqual(this.pluginData, other.pluginData);
    }

    @Override
    public final int hashCode() {
        // The hash is cached in m, and 0 means "not yet computed", so a hash that really is 0 is
        // recomputed on every call.
        int cached = this.m;
        if (cached != 0) {
            return cached;
        }
        // The hash combines a(), pluginId and pluginData in that order, the same three values
        // equals compares.
        int partial = ri2.b(a().hashCode() * 37, this.pluginId, 37);
        int result = this.pluginData.hashCode() + partial;
        this.m = result;
        return result;
    }

    @Override
    public final String toString() {
        ArrayList parts = new ArrayList();
        po0.r(this.pluginId, "plugin_id=", parts);
        parts.add("plugin_data=" + this.pluginData);
        return sw.o0(parts, ", ", "PluginEventResponse{", "}", null, 56);
    }
}
