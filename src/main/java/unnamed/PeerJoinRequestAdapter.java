/*
 * Encodes, sizes, decodes and redacts the join request a peer sends, mapping each field number to
 * one constructor argument. encodedSize and encode must visit the same fields under the same
 * conditions, or the reported size will not match the bytes written. Fields 2 and 3 are skipped at
 * their proto3 defaults. Unknown fields are appended last, so they survive a decode and re-encode.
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
 * Wire adapter of the SFU's PeerJoinRequest (proto3), fields in the order the message prints them:
 * display_name = 1, prejoined = 2, room_uuid = 3, meeting_id = 4, preset = 5 (bytes), user_id = 6,
 * organization_id = 7, location = 8, capabilities = 9. A false prejoined and an empty room_uuid are
 * not written; the others are optional.
 */
public final class PeerJoinRequestAdapter extends ProtoAdapter<PeerJoinRequest> {

    public PeerJoinRequestAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (PeerJoinRequest) identity);
    }

    @Override
    public int encodedSize(PeerJoinRequest value) {
        int size = value.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, value.displayName);
        // A false prejoined adds nothing, as proto3 does not write a default scalar. A true one
        // adds a one-byte key (2 << 3 = 16) and a one-byte value, so 2 bytes.
        if (value.prejoined) {
            size += ProtoAdapter.BOOL.encodedSizeWithTag(2, true);
        }
        // roomUuid is compared with equals, so it must not be null. decode starts it at the empty
        // string, so a message without field 3 still passes this check.
        if (!value.roomUuid.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.roomUuid);
        }
        // encodedSizeWithTag gives 0 for a null value, so an absent optional field adds nothing to
        // the size.
        return size + ProtoAdapter.STRING.encodedSizeWithTag(4, value.meetingId)
                + ProtoAdapter.BYTES.encodedSizeWithTag(5, value.preset)
                + ProtoAdapter.STRING.encodedSizeWithTag(6, value.userId)
                + ProtoAdapter.STRING.encodedSizeWithTag(7, value.organizationId)
                + PeerLocation.ADAPTER.encodedSizeWithTag(8, value.location)
                + PeerCapabilities.ADAPTER.encodedSizeWithTag(9, value.capabilities);
    }

    @Override
    public void encode(ProtoWriter writer, PeerJoinRequest value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.displayName);
        if (value.prejoined) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, true);
        }
        if (!value.roomUuid.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.roomUuid);
        }
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.meetingId);
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.preset);
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.userId);
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.organizationId);
        PeerLocation.ADAPTER.encodeWithTag(writer, 8, value.location);
        PeerCapabilities.ADAPTER.encodeWithTag(writer, 9, value.capabilities);
        // Unknown fields go after the known ones, so fields this adapter does not read are kept
        // when a decoded message is written again.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public PeerJoinRequest decode(ProtoReader reader) throws IOException {
        // Each local holds what a missing tag leaves behind: null for the optional fields, and
        // false and the empty string for fields 2 and 3, the same defaults encode leaves out.
        String displayName = null;
        boolean prejoined = false;
        String roomUuid = "";
        String meetingId = null;
        UnknownFields preset = null;
        String userId = null;
        String organizationId = null;
        PeerLocation location = null;
        PeerCapabilities capabilities = null;
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: displayName = ProtoAdapter.STRING.decode(reader); break;
                case 2: prejoined = ProtoAdapter.BOOL.decode(reader); break;
                case 3: roomUuid = ProtoAdapter.STRING.decode(reader); break;
                case 4: meetingId = ProtoAdapter.STRING.decode(reader); break;
                case 5: preset = UnknownFields.of(ProtoAdapter.BYTES.decode(reader)); break;
                case 6: userId = ProtoAdapter.STRING.decode(reader); break;
                case 7: organizationId = ProtoAdapter.STRING.decode(reader); break;
                case 8: location = PeerLocation.ADAPTER.decode(reader); break;
                case 9: capabilities = PeerCapabilities.ADAPTER.decode(reader); break;
                // Any other tag is buffered as an unknown field rather than dropped. A repeated
                // known tag overwrites the earlier value, so the last one wins.
                default: reader.readUnknownField(tag);
            }
        }
        UnknownFields unknownFields = UnknownFields.of(reader.endMessageAndGetUnknownFields(token));
        return new PeerJoinRequest(displayName, prejoined, roomUuid, meetingId, preset, userId, organizationId, location, capabilities, unknownFields);
    }

    @Override
    public PeerJoinRequest redact(PeerJoinRequest value) {
        // Nested messages are redacted through their own adapters, and null ones stay null. The
        // other fields are copied as they are, and unknown fields are emptied.
        PeerLocation location = value.location != null ? PeerLocation.ADAPTER.redact(value.location) : null;
        PeerCapabilities capabilities = value.capabilities != null ? PeerCapabilities.ADAPTER.redact(value.capabilities) : null;
        return new PeerJoinRequest(value.displayName, value.prejoined, value.roomUuid, value.meetingId, value.preset, value.userId, value.organizationId, location, capabilities, UnknownFields.EMPTY);
    }
}
