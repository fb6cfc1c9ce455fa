/*
 * Sizes, encodes, decodes and redacts waiting-room request messages for Wire. encodedSize and
 * encode must agree field for field, since the size has to match the bytes encode writes. Both
 * drop the first three strings when empty and always hand the last three to the string adapter.
 * decode starts from the defaults, keeps the last value seen for a repeated tag, and collects
 * unknown tags so encode can write them back.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import kotlin.reflect.KClass;
import okio.ByteString;

/**
 * Wire adapter of WaitingRoomRequest (proto3): peer_id = 1, user_id = 2, display_name = 3 (strings
 * left off when empty), picture = 4, custom_participant_id = 5, preset_name = 6 (optional strings).
 */
public final class WaitingRoomRequestAdapter extends ProtoAdapter<WaitingRoomRequest> {

    /**
     * Passes a null type URL and the given identity value on to Wire's base adapter.
     */
    public WaitingRoomRequestAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (WaitingRoomRequest) identity);
    }

    @Override
    public int encodedSize(WaitingRoomRequest value) {
        // Unknown fields kept from decoding count toward the size, matching the bytes encode
        // appends last.
        int size = value.unknownFields().size();
        if (!value.peerId.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peerId);
        }
        if (!value.userId.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.userId);
        }
        if (!value.displayName.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.displayName);
        }
        // Always counted. Wire's string adapter gives 0 for a null value, so an unset optional
        // adds nothing.
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.picture);
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.customParticipantId);
        return size + ProtoAdapter.STRING.encodedSizeWithTag(6, value.presetName);
    }

    @Override
    public void encode(ProtoWriter writer, WaitingRoomRequest value) throws IOException {
        if (!value.peerId.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peerId);
        }
        if (!value.userId.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId);
        }
        if (!value.displayName.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.displayName);
        }
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.picture);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.customParticipantId);
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.presetName);
        // Unknown fields go last, after every known tag.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaitingRoomRequest decode(ProtoReader reader) throws IOException {
        // Absent strings from tags 1 to 3 decode as empty, which encode then skips again.
        String peerId = "";
        String userId = "";
        String displayName = "";
        // Absent optional strings stay null, which the string adapter also writes as nothing.
        String picture = null;
        String customParticipantId = null;
        String presetName = null;
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: peerId = ProtoAdapter.STRING.decode(reader); break;
                case 2: userId = ProtoAdapter.STRING.decode(reader); break;
                case 3: displayName = ProtoAdapter.STRING.decode(reader); break;
                case 4: picture = ProtoAdapter.STRING.decode(reader); break;
                case 5: customParticipantId = ProtoAdapter.STRING.decode(reader); break;
                case 6: presetName = ProtoAdapter.STRING.decode(reader); break;
                // Unrecognised tags are read and kept rather than dropped, so they survive a
                // decode-then-encode round trip.
                default: reader.readUnknownField(tag);
            }
        }
        // Must get the token from beginMessage to close this message and return the unknown-field
        // bytes.
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        return new WaitingRoomRequest(peerId, userId, displayName, picture, customParticipantId, presetName, unknownFields);
    }

    @Override
    public WaitingRoomRequest redact(WaitingRoomRequest value) {
        // Copies all six fields as they are and drops only the unknown-field bytes.
        return new WaitingRoomRequest(value.peerId, value.userId, value.displayName, value.picture, value.customParticipantId, value.presetName, ByteString.EMPTY);
    }
}
