/*
 * Pools frame buffers between a producer and a consumer. dequeueInputBuffer hands out a free or
 * new buffer, and queueInputBuffer shifts its timestamp and queues it. peekOutputBuffer and
 * releaseOutputBuffer drain the queue and return each buffer to the free pool for reuse.
 * onItemAdded keeps a running total of item durations, so buffers of later items are placed after
 * earlier ones. pooledBytes and poolLimitReached cap how far the pool grows, and the source counts
 * as ended once ended is set and the queue is empty.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class BufferPoolSource extends SourceBase implements ChunkedSource {
    public static final ByteBuffer EMPTY_BUFFER;

    public final TrackFormat trackFormat;
    public final long timestampOffset;
    public FrameBuffer inputBuffer;
    public final AtomicLong totalDuration;
    public final ConcurrentLinkedQueue<FrameBuffer> freeBuffers;
    public final ConcurrentLinkedQueue<FrameBuffer> queuedBuffers;
    public boolean poolLimitReached;
    public long itemOffset;
    public long pooledBytes;
    public volatile boolean ended;

    static {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
        EMPTY_BUFFER = byteBuffer;
    }

    public BufferPoolSource(TrackFormat trackFormat, Scope scope, Config config, MessageQueue messageQueue, long timestampOffset) {
        super(trackFormat, config);
        this.trackFormat = trackFormat;
        this.timestampOffset = timestampOffset;
        this.totalDuration = new AtomicLong();
        this.freeBuffers = new ConcurrentLinkedQueue<>();
        this.queuedBuffers = new ConcurrentLinkedQueue<>();
        messageQueue.post(scope);
    }

    @Override
    public final FrameBuffer dequeueInputBuffer() {
        // The same buffer is returned until queueInputBuffer clears inputBuffer. Once
        // poolLimitReached is set and no free buffer exists, no new buffer is created and null is
        // returned, so the caller must wait until releaseOutputBuffer frees one.
        if (this.inputBuffer == null) {
            FrameBuffer poll = this.freeBuffers.poll();
            this.inputBuffer = poll;
            if (!this.poolLimitReached) {
                long j = this.pooledBytes;
                if (poll == null) {
                    FrameBuffer created = new FrameBuffer(2);
                    this.inputBuffer = created;
                    // A new buffer starts with the shared zero-capacity data buffer; its capacity
                    // is added to pooledBytes only when it is queued.
                    created.data = EMPTY_BUFFER;
                } else {
                    Buffer buffer = poll.data;
                    buffer.getClass();
                    // A reused buffer's capacity is subtracted here and added back when it is
                    // queued, so it is counted once.
                    this.pooledBytes = j - ((long) buffer.capacity());
                }
            }
        }
        return this.inputBuffer;
    }

    @Override
    public final void onItemAdded(Frame frame, long duration, TrackFormat format, boolean isLast) {
        AtomicLong atomicLong = this.totalDuration;
        // The offset is the total before this item. With durations 3,000,000 then 2,000,000, the
        // second item's buffers are shifted by 3,000,000.
        this.itemOffset = atomicLong.get();
        atomicLong.addAndGet(duration);
    }

    @Override
    public final boolean queueInputBuffer() {
        FrameBuffer frameBuffer = this.inputBuffer;
        frameBuffer.getClass();
        this.inputBuffer = null;
        if (frameBuffer.hasFlag(4)) {
            this.ended = true;
        } else {
            // Example: itemOffset 3,000,000, timestampOffset 500 and a buffer at 40 give timeUs
            // 3,000,540.
            frameBuffer.timeUs += this.itemOffset + this.timestampOffset;
            this.queuedBuffers.add(frameBuffer);
        }
        if (!this.poolLimitReached) {
            // The size includes the buffer just queued. Nine buffers never stop growth, ten stop
            // it once they hold 2,097,152 bytes (2 MiB), and 200 stop it whatever their size.
            int size = this.freeBuffers.size() + this.queuedBuffers.size();
            long j = this.pooledBytes;
            Buffer buffer = frameBuffer.data;
            buffer.getClass();
            long capacity = j + ((long) buffer.capacity());
            this.pooledBytes = capacity;
            // stop growing the pool once it holds many buffers or too many bytes
            this.poolLimitReached = size >= 10 && (size >= 200 || capacity >= 2097152);
        }
        return true;
    }

    @Override
    public final ChunkedSource getConsumer(Frame frame, TrackFormat format, int i) {
        return this;
    }

    @Override
    public final FrameBuffer peekOutputBuffer() {
        return this.queuedBuffers.peek();
    }

    @Override
    public final TrackFormat getOutputFormat() {
        return this.trackFormat;
    }

    @Override
    public final boolean isEnded() {
        return this.ended && this.queuedBuffers.isEmpty();
    }

    @Override
    public final void release() {
    }

    @Override
    public final void releaseOutputBuffer() {
        // remove throws NoSuchElementException when nothing is queued. The buffer is cleared and
        // its time reset before it can be handed out again.
        FrameBuffer remove = this.queuedBuffers.remove();
        remove.clear();
        remove.timeUs = 0;
        this.freeBuffers.add(remove);
    }
}
