/*
 * Wraps an ID3 PRIV frame, an owner string plus opaque bytes, with value equality over both, so
 * two frames parsed from identical data compare equal.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

public final class PrivFrame extends Id3Frame {
    public final byte[] privateData;
    public final String owner;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.privateData = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Requires the exact class, so a frame only equals another PrivFrame; the bytes are
            // compared by content, not by array identity.
            if (obj != null && PrivFrame.class == obj.getClass()) {
                PrivFrame other = (PrivFrame) obj;
                return this.owner.equals(other.owner) && Arrays.equals(this.privateData, other.privateData);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the byte contents rather than the array reference, which keeps hashCode
        // consistent with equals.
        return Arrays.hashCode(this.privateData)
                + HashCombiner.combine(527, this.owner, 31);
    }

    @Override
    public final String toString() {
        return id + ": owner=" + owner;
    }
}
