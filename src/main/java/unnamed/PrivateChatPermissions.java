/*
 * An immutable value made of four chat flags, copied from a PrivateChatPart when constructed.
 * equals, hashCode and toString all use the same four fields, so equal instances always hash
 * alike.
 */
package unnamed;

public final class PrivateChatPermissions {
    public final boolean canSend;
    public final boolean canSendText;
    public final boolean canSendFiles;
    public final boolean canReceiveMessages;

    /**
     * Takes a snapshot: later changes to privatePart's booleans don't show up here, and a null
     * privatePart fails on the first field read.
     */
    public PrivateChatPermissions(PrivateChatPart privatePart) {
        boolean canSend = privatePart.canSend;
        boolean canSendText = privatePart.canSendText;
        boolean canSendFiles = privatePart.canSendFiles;
        boolean canReceiveMessages = privatePart.canReceiveMessages;

        this.canSend = canSend;
        this.canSendText = canSendText;
        this.canSendFiles = canSendFiles;
        this.canReceiveMessages = canReceiveMessages;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check is a shortcut; otherwise all four flags must match.
        if (this == other) return true;
        if (!(other instanceof PrivateChatPermissions)) return false;
        PrivateChatPermissions that = (PrivateChatPermissions) other;
        if (this.canSend != that.canSend) return false;
        if (this.canSendText != that.canSendText) return false;
        if (this.canSendFiles != that.canSendFiles) return false;
        if (this.canReceiveMessages != that.canReceiveMessages) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // With canSend true this starts at 1231 * 31 = 38161, since Boolean.hashCode gives 1231
        // for true and 1237 for false.
        int result = Boolean.hashCode(this.canSend) * 31;
        result = HashCodes.combine(result, 31, this.canSendText);
        result = HashCodes.combine(result, 31, this.canSendFiles);
        // The last flag's hash is added without another multiply.
        return Boolean.hashCode(this.canReceiveMessages) + result;
    }

    @Override
    public final String toString() {
        return "PrivateChatPermissions(canSend=" + this.canSend + ", canSendText=" + this.canSendText + ", canSendFiles=" + this.canSendFiles + ", canReceiveMessages=" + this.canReceiveMessages + ")";
    }
}
