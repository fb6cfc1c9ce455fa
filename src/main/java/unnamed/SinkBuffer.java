package unnamed;

/**
 * Peer of okio's Buffer.UnsafeCursor: head is the buffer it is open on (shared when opened for
 * writing); tail is the current segment, whose bytes tailOffset..tailLimit lie at tailStart in the
 * buffer, tailData its array.
 */
public final class SinkBuffer {
    public SegmentedBuffer head;
    public boolean shared;
    public BufferSegment tail;
    public long tailStart = -1L;
    public byte[] tailData;
    public int tailOffset = -1;
    public int tailLimit = -1;

    /** Detaches from the buffer. */
    public void close() {
        if (this.head == null) {
            throw new IllegalStateException("not attached to a buffer");
        }
        this.head = null;
        this.shared = false;
        this.tail = null;
        this.tailStart = -1L;
        this.tailData = null;
        this.tailOffset = -1;
        this.tailLimit = -1;
    }
}
