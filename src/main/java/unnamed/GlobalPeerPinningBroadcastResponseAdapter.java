/*
 * Converts the message to and from protobuf bytes with Wire. participant_id is the only known
 * field; unknown fields read while decoding are kept and written back after it, so they survive a
 * round trip, and redact keeps the id but drops them.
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
 * Wire adapter of GlobalPeerPinningBroadcastResponse (proto3): participant_id = 1; an empty id is not written.
 */
public final class GlobalPeerPinningBroadcastResponseAdapter extends ProtoAdapter<GlobalPeerPinningBroadcastResponse> {

    public GlobalPeerPinningBroadcastResponseAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (GlobalPeerPinningBroadcastResponse) identity);
    }

    @Override
    public int encodedSize(GlobalPeerPinningBroadcastResponse value) {
        int size = value.unknownFields().size();
        // encode makes the same check, so the size and the bytes agree; the id "abc" adds a tag
        // byte, a length byte and 3 bytes, 5 in all.
        if (!value.participantId.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.participantId);
        }
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, GlobalPeerPinningBroadcastResponse value) throws IOException {
        if (!value.participantId.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participantId);
        }
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public GlobalPeerPinningBroadcastResponse decode(ProtoReader reader) throws IOException {
        // Stays empty if field 1 is absent; if it appears more than once, the last value wins.
        String participantId = "";
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: participantId = ProtoAdapter.STRING.decode(reader); break;
                // Other tags are read past and recorded so endMessageAndGetUnknownFields can
                // return them.
                default: reader.readUnknownField(tag);
            }
        }
        UnknownFields unknownFields = UnknownFields.of(reader.endMessageAndGetUnknownFields(token));
        return new GlobalPeerPinningBroadcastResponse(unknownFields, participantId);
    }

    @Override
    public GlobalPeerPinningBroadcastResponse redact(GlobalPeerPinningBroadcastResponse value) {
        return new GlobalPeerPinningBroadcastResponse(WireByteString.EMPTY, value.participantId);
    }
}
