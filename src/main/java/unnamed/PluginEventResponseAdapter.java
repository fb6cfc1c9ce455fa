/*
 * Reads and writes PluginEventResponse in protobuf form through Wire. Proto3 defaults are skipped:
 * an empty plugin id or zero-length data adds no bytes, and decode restores those defaults when a
 * tag is absent. Unrecognised tags are collected on decode and passed to the constructor as its
 * last argument.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import kotlin.reflect.KClass;

/**
 * Wire adapter of PluginEventResponse (proto3): plugin_id = 1,
 * plugin_data = 2 (bytes); an empty id and empty data are not written.
 */
public final class PluginEventResponseAdapter extends ProtoAdapter<PluginEventResponse> {

    public PluginEventResponseAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (PluginEventResponse) identity);
    }

    @Override
    public int encodedSize(PluginEventResponse value) {
        // The bytes of a() are counted because encode writes them after the known fields.
        int size = value.a().size();
        if (!value.pluginId.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.pluginId);
        }
        // Data is tested by length, not by value. Example: a 0-byte payload is skipped, while a
        // 3-byte payload costs 1 tag byte + 1 length byte + 3 = 5 bytes.
        if (value.pluginData.size() != 0) {
            size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.pluginData);
        }
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, PluginEventResponse value) throws IOException {
        if (!value.pluginId.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pluginId);
        }
        if (value.pluginData.size() != 0) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.pluginData);
        }
        writer.writeBytes(value.a());
    }

    @Override
    public PluginEventResponse decode(ProtoReader reader) throws IOException {
        String pluginId = "";
        WireByteString pluginData = WireByteString.EMPTY;
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: pluginId = ProtoAdapter.STRING.decode(reader); break;
                // A repeated tag 2 replaces the earlier data, so the last occurrence wins.
                case 2: pluginData = WireByteString.of(ProtoAdapter.BYTES.decode(reader)); break;
                default: reader.readUnknownField(tag);
            }
        }
        // The unknown-field bytes can only be taken once the loop has reached the end of the
        // message.
        return new PluginEventResponse(pluginId, pluginData, WireByteString.of(reader.endMessageAndGetUnknownFields(token)));
    }

    @Override
    public PluginEventResponse redact(PluginEventResponse value) {
        // Id and data are kept as they are; only the unknown fields are replaced with empty.
        return new PluginEventResponse(value.pluginId, value.pluginData, WireByteString.EMPTY);
    }
}
