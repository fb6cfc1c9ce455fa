/*
 * Protobuf proto3 message holding a display name, a prejoined flag, a room UUID, a meeting ID, a
 * preset, user and organization IDs, and nested location and capabilities messages. A single
 * static adapter built at class initialization serializes every instance. toString lists only the
 * set optional fields. equals compares the unknown fields and every field. hashCode computes its
 * value once and stores it in the inherited hashCode field.
 */
package unnamed;

import java.util.ArrayList;

public final class PeerJoinRequest extends ProtoMessage {
    /**
     * Assigned in the static block at the end of the class, and every constructor passes it to the
     * superclass.
     */
    public static final PeerJoinRequestAdapter ADAPTER;
    public final String displayName;
    public final String meetingId;
    public final String organizationId;
    public final boolean prejoined;
    public final PeerCapabilities capabilities;
    public final PeerLocation location;
    public final UnknownFields preset;
    public final String roomUuid;
    public final String userId;

    public PeerJoinRequest(String displayName, boolean prejoined, String roomUuid, String meetingId, UnknownFields preset, String userId, String organizationId, PeerLocation location, PeerCapabilities capabilities, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        this.displayName = displayName;
        this.prejoined = prejoined;
        this.roomUuid = roomUuid;
        this.meetingId = meetingId;
        this.preset = preset;
        this.userId = userId;
        this.organizationId = organizationId;
        this.location = location;
        this.capabilities = capabilities;
    }

    @Override
    public final String toString() {
        // Null optional fields are left out; prejoined and roomUuid are added with no null check.
        ArrayList list = new ArrayList<>();
        String displayName = this.displayName;
        if (displayName != null) {
            CommonUtil.addEntry(displayName, "display_name=", list);
        }
        FieldFormat.addBooleanEntry("prejoined=", prejoined, list);
        CommonUtil.addEntry(roomUuid, "room_uuid=", list);
        String meetingId = this.meetingId;
        if (meetingId != null) {
            CommonUtil.addEntry(meetingId, "meeting_id=", list);
        }
        UnknownFields preset = this.preset;
        if (preset != null) {
            list.add("preset=" + preset);
        }
        String userId = this.userId;
        if (userId != null) {
            CommonUtil.addEntry(userId, "user_id=", list);
        }
        String organizationId = this.organizationId;
        if (organizationId != null) {
            CommonUtil.addEntry(organizationId, "organization_id=", list);
        }
        PeerLocation location = this.location;
        if (location != null) {
            list.add("location=" + location);
        }
        PeerCapabilities capabilities = this.capabilities;
        if (capabilities != null) {
            list.add("capabilities=" + capabilities);
        }
        // Joins the entries with ", " between "PeerJoinRequest{" and "}".
        return CollectionFormat.join(list, ", ", "PeerJoinRequest{", "}", null, 56);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PeerJoinRequest)) {
            return false;
        }
        PeerJoinRequest peerJoinRequest = (PeerJoinRequest) obj;
        // Unknown fields are compared first, then each declared field in constructor order.
        return ValueChecks.areEqual(this.unknownFields(), peerJoinRequest.unknownFields()) && ValueChecks.areEqual(this.displayName, peerJoinRequest.displayName) && this.prejoined == peerJoinRequest.prejoined && ValueChecks.areEqual(this.roomUuid, peerJoinRequest.roomUuid) && ValueChecks.areEqual(this.meetingId, peerJoinRequest.meetingId) && ValueChecks.areEqual(this.preset, peerJoinRequest.preset) && ValueChecks.areEqual(this.userId, peerJoinRequest.userId) && ValueChecks.areEqual(this.organizationId, peerJoinRequest.organizationId) && ValueChecks.areEqual(this.location, peerJoinRequest.location) && ValueChecks.areEqual(this.capabilities, peerJoinRequest.capabilities);
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a hash that truly comes out as 0 is recomputed on every
        // call.
        int i2 = this.hashCode;
        if (i2 != 0) {
            return i2;
        }
        // Starting from the unknown fields, each step multiplies the running value by 37 and adds
        // the next field's hash, with 0 for null. prejoined and roomUuid are folded in through
        // helpers that are also given 37.
        int hashCode = unknownFields().hashCode() * 37;
        String str = this.displayName;
        int i3 = 0;
        int hashCode2 = FieldFormat.hashWithString(CommonUtil.hashWithBoolean((hashCode + (str != null ? str.hashCode() : 0)) * 37, 37, this.prejoined), this.roomUuid, 37);
        String str2 = this.meetingId;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 37;
        UnknownFields presetFields = this.preset;
        int hashCode4 = (hashCode3 + (presetFields != null ? presetFields.hashCode() : 0)) * 37;
        String str4 = this.userId;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 37;
        String str5 = this.organizationId;
        int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 37;
        PeerLocation peerLocation = this.location;
        int hashCode7 = (hashCode6 + (peerLocation != null ? peerLocation.hashCode() : 0)) * 37;
        PeerCapabilities peerCapabilities = this.capabilities;
        if (peerCapabilities != null) {
            i3 = peerCapabilities.hashCode();
        }
        this.hashCode = hashCode7 + i3;
        return this.hashCode;
    }

    static {
        ClassRef classRef = ClassRefs.of(PeerJoinRequest.class);
        // Length-delimited wire type with proto3 syntax; the trailing null is passed as the
        // adapter's last argument.
        ADAPTER = new PeerJoinRequestAdapter(FieldWireType.LENGTH_DELIMITED, classRef, ProtoSyntax.PROTO_3, null);
    }
}
