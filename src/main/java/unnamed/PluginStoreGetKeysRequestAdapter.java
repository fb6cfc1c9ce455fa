/*
 * Encodes and decodes PluginStoreGetKeysRequest with Wire, where get_keys is a repeated string
 * field. An empty plugin_id or store_name is skipped, matching proto3 defaults, while each key is
 * written as its own tag-3 record. decode collects keys in arrival order into a new list, so a
 * request with no keys yields an empty list rather than null.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import kotlin.reflect.KClass;

/**
 * Wire adapter of PluginStoreGetKeysRequest (proto3): plugin_id = 1, store_name = 2, get_keys = 3 (repeated); empty strings are not written.
 */
public final class PluginStoreGetKeysRequestAdapter extends ProtoAdapter<PluginStoreGetKeysRequest> {

    public PluginStoreGetKeysRequestAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (PluginStoreGetKeysRequest) identity);
    }

    @Override
    public int encodedSize(PluginStoreGetKeysRequest value) {
        int size = value.unknownFields().size();
        if (!value.pluginId.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.pluginId);
        }
        if (!value.storeName.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.storeName);
        }
        // The repeated adapter sizes one tag-3 record per element, empty strings included, and an
        // empty list adds 0. Example: keys ["a","b"] take 1 tag byte + 1 length byte + 1 byte
        // each, so 6 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.keys);
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, PluginStoreGetKeysRequest value) throws IOException {
        if (!value.pluginId.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pluginId);
        }
        if (!value.storeName.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.storeName);
        }
        // Must match encodedSize's rules above: keys are written unconditionally, the two strings
        // only when non-empty.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.keys);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public PluginStoreGetKeysRequest decode(ProtoReader reader) throws IOException {
        String pluginId = "";
        String storeName = "";
        List<String> keys = new ArrayList<>();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: pluginId = ProtoAdapter.STRING.decode(reader); break;
                case 2: storeName = ProtoAdapter.STRING.decode(reader); break;
                // Each tag-3 record appends one key, so duplicates are kept and order follows the
                // input.
                case 3: keys.add(ProtoAdapter.STRING.decode(reader)); break;
                default: reader.readUnknownField(tag);
            }
        }
        // Collected only after nextTag returns -1, using the token from beginMessage.
        UnknownFields unknownFields = UnknownFields.of(reader.endMessageAndGetUnknownFields(token));
        return new PluginStoreGetKeysRequest(pluginId, storeName, keys, unknownFields);
    }

    @Override
    public PluginStoreGetKeysRequest redact(PluginStoreGetKeysRequest value) {
        // The strings and key list are passed through unchanged; only the unknown fields are
        // cleared.
        return new PluginStoreGetKeysRequest(value.pluginId, value.storeName, value.keys, WireByteString.EMPTY);
    }
}
