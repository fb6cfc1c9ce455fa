package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

public final class PrivFrame extends Id3Frame {
    public final byte[] c;
    public final String b;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.b = owner;
        this.c = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && PrivFrame.class == obj.getClass()) {
                PrivFrame other = (PrivFrame) obj;
                return this.b.equals(other.b) && Arrays.equals(this.c, other.c);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.c)
                + HashCombiner.combine(527, this.b, 31);
    }

    @Override
    public final String toString() {
        return id + ": owner=" + b;
    }
}
