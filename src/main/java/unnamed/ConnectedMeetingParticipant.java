/*
 * Value object for a participant connected to a meeting; its five string fields are compared,
 * hashed and printed together.
 */
package unnamed;

public final class ConnectedMeetingParticipant {
    public final String id;
    public final String customParticipantId;
    public final String presetId;
    public final String displayName;
    public final String displayPictureUrl;

    public ConnectedMeetingParticipant(
            String id, String customParticipantId, String presetId, String displayName, String displayPictureUrl) {
        this.id = id;
        this.customParticipantId = customParticipantId;
        this.presetId = presetId;
        this.displayName = displayName;
        this.displayPictureUrl = displayPictureUrl;
    }

    /**
     * Every field is compared with String.equals, so a null field in this object throws
     * NullPointerException; two distinct instances holding the same five strings are equal.
     */
    @Override
    public final boolean equals(Object object) {
        return this == object
                || object instanceof ConnectedMeetingParticipant
                        && this.id.equals(((ConnectedMeetingParticipant) object).id)
                        && this.customParticipantId.equals(((ConnectedMeetingParticipant) object).customParticipantId)
                        && this.presetId.equals(((ConnectedMeetingParticipant) object).presetId)
                        && this.displayName.equals(((ConnectedMeetingParticipant) object).displayName)
                        && this.displayPictureUrl.equals(((ConnectedMeetingParticipant) object).displayPictureUrl);
    }

    /**
     * Folds the fields in the same order that equals checks them: id's hash times 31 starts the
     * chain, HashCombiner.mixHash brings in customParticipantId, presetId and displayName with
     * factor 31, and displayPictureUrl's hash is added last.
     */
    @Override
    public final int hashCode() {
        return HashCombiner.mixHash(
                        HashCombiner.mixHash(
                                HashCombiner.mixHash(this.id.hashCode() * 31, this.customParticipantId, 31),
                                this.presetId,
                                31),
                        this.displayName,
                        31)
                + this.displayPictureUrl.hashCode();
    }

    /**
     * Prints all five fields in declaration order, inside a label that differs from this class's
     * own name.
     */
    @Override
    public final String toString() {
        StringBuilder builder = MessageFormatter.builderOf(
                "RtkConnectedMeetingParticipant(id=",
                this.id,
                ", customParticipantId=",
                this.customParticipantId,
                ", presetId=");
        MessageFormatter.appendAll(builder, this.presetId, ", displayName=", this.displayName, ", displayPictureUrl=");
        return HashCombiner.appendAndBuild(builder, this.displayPictureUrl, ")");
    }
}
