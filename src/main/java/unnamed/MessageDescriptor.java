/*
 * Converts a DisableConnectedRoomPayload to protobuf bytes and back as a Wire ProtoAdapter.
 * encodedSize and encode handle fields 1 to 4 in tag order, followed by the unknown fields. decode
 * reads tags until the message ends, and redact keeps the strings but redacts the nested error.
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
 * Wire adapter of DisableConnectedRoomPayload (proto3, all fields optional): id = 1, status = 2,
 * title = 3, error = 4 (ErrorInfo).
 */
public final class MessageDescriptor extends ProtoAdapter<DisableConnectedRoomPayload> {

    /**
     * No type URL is passed, and identity is cast, so it must be a DisableConnectedRoomPayload or
     * null.
     */
    public MessageDescriptor(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (DisableConnectedRoomPayload) identity);
    }

    @Override
    public int encodedSize(DisableConnectedRoomPayload value) {
        // Must add up exactly what encode writes. A null field adds nothing.
        return value.unknownFields().size()
                + ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.status)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
                + ErrorInfo.ADAPTER.encodedSizeWithTag(4, value.error);
    }

    @Override
    public void encode(ProtoWriter writer, DisableConnectedRoomPayload value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
        ErrorInfo.ADAPTER.encodeWithTag(writer, 4, value.error);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public DisableConnectedRoomPayload decode(ProtoReader reader) throws IOException {
        String id = null;
        String status = null;
        String title = null;
        ErrorInfo error = null;
        // endMessageAndGetUnknownFields needs this token. nextTag returns -1 once this message
        // ends.
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: id = ProtoAdapter.STRING.decode(reader); break;
                case 2: status = ProtoAdapter.STRING.decode(reader); break;
                case 3: title = ProtoAdapter.STRING.decode(reader); break;
                case 4: error = ErrorInfo.ADAPTER.decode(reader); break;
                // Unknown tags are kept by the reader and returned below as unknown fields, so
                // they survive a decode and re-encode.
                default: reader.readUnknownField(tag);
            }
        }
        UnknownFields unknownFields = UnknownFields.of(reader.endMessageAndGetUnknownFields(token));
        return new DisableConnectedRoomPayload(id, status, title, error, unknownFields);
    }

    @Override
    public DisableConnectedRoomPayload redact(DisableConnectedRoomPayload value) {
        // A present error is redacted and a null one stays null. Unknown fields are dropped.
        ErrorInfo error = value.error != null ? ErrorInfo.ADAPTER.redact(value.error) : null;
        return new DisableConnectedRoomPayload(value.id, value.status, value.title, error, UnknownFields.EMPTY);
    }
}
