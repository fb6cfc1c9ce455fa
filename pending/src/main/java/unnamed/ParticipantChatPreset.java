/*
 * Holds a public and a private chat part, built through a serialization constructor that rejects
 * input missing either one, with equality and hashing over both parts.
 */
package unnamed;

@SerializableMarker
public final class ParticipantChatPreset {

    public final PublicChatPart publicChat;
    public final PrivateChatPart privateChat;

    public ParticipantChatPreset(int seenMarks, PublicChatPart publicChat, PrivateChatPart privateChat) {
        // Bits 0 and 1 of seenMarks flag the two fields as present, and both must be set; for
        // example 1 & 3 = 1 fails the check, while 7 & 3 = 3 passes.
        if (3 != (seenMarks & 3)) {
            SerialDescriptorHelper.throwMissingField(seenMarks, 3, ParticipantChatPresetSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.publicChat = publicChat;
        this.privateChat = privateChat;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ParticipantChatPreset)) {
            return false;
        }

        ParticipantChatPreset that = (ParticipantChatPreset) other;
        if (!Objects2.areEqual(this.publicChat, that.publicChat)) {
            return false;
        }

        if (!Objects2.areEqual(this.privateChat, that.privateChat)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.publicChat.hashCode();
        // Combines the two part hashes with the usual 31 multiplier, covering the same two fields
        // that equals compares.
        result = result * 31 + this.privateChat.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ParticipantChatPreset("
            + "public=" + this.publicChat
            + ", private=" + this.privateChat
            + ')';
    }

    public static final ParticipantChatPresetFactory Companion = new ParticipantChatPresetFactory();
}
