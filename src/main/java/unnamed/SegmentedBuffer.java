package unnamed;

import java.util.ArrayDeque;

/**
 * Peer of okio's Buffer as Wire's reverse writer uses it: bytes kept in segments, size the total
 * count. copyTo(source) moves all of source's bytes to the end of this buffer (okio's writeAll).
 */
public final class SegmentedBuffer {
    public final ArrayDeque<BufferSegment> segments = new ArrayDeque<>();
    public long size;

    /** Drops byteCount bytes from the front. */
    public void skip(long byteCount) {
        if (byteCount > this.size) {
            throw new java.util.NoSuchElementException();
        }
        while (byteCount > 0) {
            BufferSegment head = this.segments.peekFirst();
            int toSkip = (int) Math.min(byteCount, head.limit - head.pos);
            head.pos += toSkip;
            this.size -= toSkip;
            byteCount -= toSkip;
            if (head.pos == head.limit) {
                this.segments.pollFirst();
            }
        }
    }

    /** Moves every byte of source to the end of this buffer, leaving source empty. */
    public void copyTo(SegmentedBuffer source) {
        this.segments.addAll(source.segments);
        this.size += source.size;
        source.segments.clear();
        source.size = 0;
    }

    /** Opens cursor on this buffer for reading and writing (okio's readAndWriteUnsafe). */
    public SinkBuffer append(SinkBuffer cursor) {
        if (cursor.head != null) {
            throw new IllegalStateException("already attached to a buffer");
        }
        cursor.head = this;
        cursor.shared = true;
        return cursor;
    }

    /** The tail segment with room for minimumCapacity more bytes, adding a new one when needed. */
    public BufferSegment obtainSegment(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > BufferSegment.SIZE) {
            throw new IllegalArgumentException("unexpected capacity");
        }
        BufferSegment tail = this.segments.peekLast();
        if (tail == null || tail.limit + minimumCapacity > BufferSegment.SIZE) {
            tail = new BufferSegment();
            this.segments.addLast(tail);
        }
        return tail;
    }
}
