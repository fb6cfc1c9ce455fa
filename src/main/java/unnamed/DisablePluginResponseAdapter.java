/*
 * Converts DisablePluginResponse to and from the protobuf wire format, with two string fields.
 * encodedSize and encode apply the same rule of skipping empty strings, so the size computed first
 * matches the bytes later written. decode starts both fields at "", so an absent field comes back
 * as the empty default. Tags other than 1 and 2 are kept as unknown fields.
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
 * Wire adapter of DisablePluginResponse (proto3): plugin_id = 1, disabled_by = 2; empty strings are not written.
 */
public final class DisablePluginResponseAdapter extends ProtoAdapter<DisablePluginResponse> {

    public DisablePluginResponseAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (DisablePluginResponse) identity);
    }

    @Override
    public int encodedSize(DisablePluginResponse value) {
        // Unknown fields count toward the size because encode writes them back after the known
        // fields.
        int size = value.unknownFields().size();
        if (!value.pluginId.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.pluginId);
        }
        if (!value.disabledBy.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.disabledBy);
        }
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, DisablePluginResponse value) throws IOException {
        if (!value.pluginId.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pluginId);
        }
        if (!value.disabledBy.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.disabledBy);
        }
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public DisablePluginResponse decode(ProtoReader reader) throws IOException {
        String pluginId = "";
        String disabledBy = "";
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: pluginId = ProtoAdapter.STRING.decode(reader); break;
                case 2: disabledBy = ProtoAdapter.STRING.decode(reader); break;
                // Unrecognised tags are held by the reader and handed back by
                // endMessageAndGetUnknownFields.
                default: reader.readUnknownField(tag);
            }
        }
        UnknownFields unknownFields = UnknownFields.of(reader.endMessageAndGetUnknownFields(token));
        return new DisablePluginResponse(pluginId, disabledBy, unknownFields);
    }

    @Override
    public DisablePluginResponse redact(DisablePluginResponse value) {
        // Redaction keeps both strings and drops only the unknown fields.
        return new DisablePluginResponse(value.pluginId, value.disabledBy, WireByteString.EMPTY);
    }
}
