package unnamed;

/** Peer of okio's Segment: 8192 bytes of which pos..limit hold data. */
public final class BufferSegment {
    public static final int SIZE = 8192;
    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
}
