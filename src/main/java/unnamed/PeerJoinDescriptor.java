/*
 * Converts a message with no known fields to and from the protobuf wire format. encode writes the
 * stored unknown-field bytes back unchanged, and encodedSize reports their length. decode keeps
 * every tag it meets, and redact drops them all.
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
 * Wire adapter of PeerJoinCompleteRequest (proto3), a message with no fields: every field read is kept as an unknown field.
 */
public final class PeerJoinDescriptor extends ProtoAdapter<PeerJoinCompleteRequest> {

    public PeerJoinDescriptor(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        // The type URL is passed as null, and identity is cast, so it must be a
        // PeerJoinCompleteRequest or null.
        super(fieldEncoding, type, (String) null, syntax, (PeerJoinCompleteRequest) identity);
    }

    @Override
    public int encodedSize(PeerJoinCompleteRequest value) {
        return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PeerJoinCompleteRequest value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public PeerJoinCompleteRequest decode(ProtoReader reader) throws IOException {
        long token = reader.beginMessage();
        int tag;
        // nextTag returns -1 at the end of the message. Each field read here is buffered by
        // readUnknownField, so endMessageAndGetUnknownFields can hand it back.
        while ((tag = reader.nextTag()) != -1) {
            reader.readUnknownField(tag);
        }
        UnknownFields unknownFields = UnknownFields.of(reader.endMessageAndGetUnknownFields(token));
        return new PeerJoinCompleteRequest(unknownFields);
    }

    @Override
    public PeerJoinCompleteRequest redact(PeerJoinCompleteRequest value) {
        return new PeerJoinCompleteRequest(WireByteString.EMPTY);
    }
}
