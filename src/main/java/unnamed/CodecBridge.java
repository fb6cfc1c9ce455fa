/*
 * Contract for driving a buffer-based codec: callers write and queue input buffers with timestamps
 * and flags, dequeue, read and release output buffers, and can flush, signal end of stream, or set
 * stride, priority and numeric parameters. Buffers and codecs are addressed by int ids, and
 * several methods take an iterator or timeout value.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface CodecBridge {
    void writeInputBuffer(int bufferId, ByteBuffer data);

    Object getInputBuffers();

    void writeOutputBuffer(int bufferId, ByteBuffer data);

    void setParameter(int codecId, int paramId);

    void setStride(int bufferId, int stride);

    int dequeueBuffer(int bufferId, int iterator, int timeout);

    void flush();

    void releaseOutput();

    Object getOutputFormat();

    void releaseBuffer(int bufferId);

    boolean hasPendingOutput();

    void queueTimestamp(long timestampUs, int iterator, long base);

    Object getOutputBuffers();

    void queueInputBuffer(int bufferIterator, int offset, int size, int base, int flags);

    void signalEndOfStream(int bufferIterator);

    int getBufferCount();

    void setPriority(int priority);

    int findIndex(int codecId, int timeout);
}
