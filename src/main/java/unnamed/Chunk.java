package unnamed;

/**
 * Peer of Media3's ParsableByteArray as the SEI queue uses it: data holds the bytes, offset the
 * read position and size() the bytes left after it.
 */
public final class Chunk {
    public byte[] data = new byte[0];
    public int offset;
    public int limit;

    /** Resets to size readable bytes from position 0, growing data when it is too small. */
    public void setSize(int size) {
        if (this.data.length < size) {
            this.data = new byte[size];
        }
        this.offset = 0;
        this.limit = size;
    }

    public int size() {
        return this.limit - this.offset;
    }
}
