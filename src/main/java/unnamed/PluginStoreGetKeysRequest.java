/*
 * Immutable proto3 Wire message for the plugin store that holds a plugin id, a store name and a
 * list of keys, with its codec in ADAPTER. The constructor passes the key list through
 * immutableCopyOf, so the stored list cannot be changed through this object. equals, hashCode and
 * toString all cover the same three fields, and equals and hashCode also include the unknown
 * fields. The hash is cached in memoizedHashCode after the first nonzero computation.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import java.util.ArrayList;
import java.util.List;

public final class PluginStoreGetKeysRequest extends Message {
    public static final PluginStoreGetKeysRequestAdapter ADAPTER;

    static {
        KClass kClass = Reflection.getOrCreateKotlinClass(PluginStoreGetKeysRequest.class);
        ADAPTER = new PluginStoreGetKeysRequestAdapter(FieldEncoding.LENGTH_DELIMITED, kClass, Syntax.PROTO_3, null);
    }

    public final String pluginId;
    public final String storeName;
    public final List keys;

    public PluginStoreGetKeysRequest(String pluginId, String storeName, List keys, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        this.pluginId = pluginId;
        this.storeName = storeName;
        // Wire's immutableCopyOf rejects a list that contains null and uses "get_keys" as the
        // field label in its error.
        this.keys = Internal.immutableCopyOf("get_keys", keys);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PluginStoreGetKeysRequest)) return false;
        PluginStoreGetKeysRequest that = (PluginStoreGetKeysRequest) other;
        if (!Intrinsics.areEqual(unknownFields(), that.unknownFields())) return false;
        if (!Intrinsics.areEqual(this.pluginId, that.pluginId)) return false;
        if (!Intrinsics.areEqual(this.storeName, that.storeName)) return false;
        if (!Intrinsics.areEqual(this.keys, that.keys)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int h = this.memoizedHashCode;
        if (h == 0) {
            // Folds in order: unknown fields' hash times 37, then pluginId, then storeName, each
            // through HashCombiner with factor 37. The key list's hash is then added.
            int f = HashCombiner.combine(HashCombiner.combine(unknownFields().hashCode() * 37, this.pluginId, 37),
                    this.storeName, 37);
            h = this.keys.hashCode() + f;
            this.memoizedHashCode = h;
        }
        return h;
    }

    @Override
    public final String toString() {
        ArrayList parts = new ArrayList();
        MessageFormatter.appendField(this.pluginId, "plugin_id=", parts);
        MessageFormatter.appendField(this.storeName, "store_name=", parts);
        // get_keys appears only when the list is non-empty, while plugin_id and store_name are
        // always appended.
        if (!this.keys.isEmpty()) {
            HashCombiner.appendList("get_keys=", this.keys, parts);
        }
        return CoroutineUtils.joinToString$default(parts, ", ", "PluginStoreGetKeysRequest{", "}", null, 56);
    }
}
