/*
 * An immutable proto3 message with six string fields plus retained unknown fields, encoded
 * length-delimited through ADAPTER. equals compares the unknown fields and all six fields for
 * null-aware equality, and hashCode mixes the same values.
 */
package unnamed;

import java.util.ArrayList;
import okio.ByteString;

public final class WaitingRoomRequest extends Message2 {
    public static final WaitingRoomRequestAdapter ADAPTER = new WaitingRoomRequestAdapter(FieldEncodingType.LENGTH_DELIMITED, KClassFactory.classOf(WaitingRoomRequest.class), ProtoSyntax.PROTO_3, null);
    public final String peerId;
    public final String userId;
    public final String displayName;
    public final String picture;
    public final String customParticipantId;
    public final String presetName;

    public WaitingRoomRequest(String peerId, String userId, String displayName, String picture, String customParticipantId, String presetName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.peerId = peerId;
        this.userId = userId;
        this.displayName = displayName;
        this.picture = picture;
        this.customParticipantId = customParticipantId;
        this.presetName = presetName;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WaitingRoomRequest)) return false;
        WaitingRoomRequest p = (WaitingRoomRequest) o;
        return Objects2.areEqual(unknownFields(), p.unknownFields())
                && Objects2.areEqual(peerId, p.peerId)
                && Objects2.areEqual(userId, p.userId)
                && Objects2.areEqual(displayName, p.displayName)
                && Objects2.areEqual(picture, p.picture)
                && Objects2.areEqual(customParticipantId, p.customParticipantId)
                && Objects2.areEqual(presetName, p.presetName);
    }

    @Override
    public final int hashCode() {
        // The hash is computed once and stored in cachedHashCode. Because 0 marks "not yet
        // computed", a hash that really works out to 0 is recomputed on every call.
        int i = this.cachedHashCode;
        if (i != 0) return i;
        int h = HashCombiner.addHash(HashCombiner.addHash(HashCombiner.addHash(unknownFields().hashCode() * 37, peerId, 37), userId, 37), displayName, 37);
        // The last three fields are folded in as (h + hash, or 0 for null) * 37, with no multiply
        // after presetName.
        int h2 = (h + (picture != null ? picture.hashCode() : 0)) * 37;
        int h3 = (h2 + (customParticipantId != null ? customParticipantId.hashCode() : 0)) * 37;
        h = h3 + (presetName != null ? presetName.hashCode() : 0);
        this.cachedHashCode = h;
        return h;
    }

    @Override
    public final String toString() {
        ArrayList r = new ArrayList();
        // The first three fields are always listed, even when null, while picture,
        // customParticipantId and presetName appear only when set; entries are joined with ", "
        // inside WaitingRoomRequest{...}.
        ProtoFormatting.appendField(peerId, "peer_id=", r);
        ProtoFormatting.appendField(userId, "user_id=", r);
        ProtoFormatting.appendField(displayName, "display_name=", r);
        if (picture != null) ProtoFormatting.appendField(picture, "picture=", r);
        if (customParticipantId != null) ProtoFormatting.appendField(customParticipantId, "custom_participant_id=", r);
        if (presetName != null) ProtoFormatting.appendField(presetName, "preset_name=", r);
        return CoroutineUtils.joinToString(r, ", ", "WaitingRoomRequest{", "}", null, 56);
    }

}
