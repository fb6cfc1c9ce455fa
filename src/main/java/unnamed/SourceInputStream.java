/*
 * Adapts a BufferedSource to the InputStream API, asking a supplied closed-state producer before
 * every read or size query. When the producer reports closed, the call reports an error and
 * returns 0 without touching the source.
 */
package unnamed;

import java.io.InputStream;

public final class SourceInputStream extends InputStream {
    public final Producer isClosed;
    public final BufferedSource source;

    public SourceInputStream(Producer isClosed, BufferedSource source) {
        this.isClosed = isClosed;
        this.source = source;
    }

    @Override
    public final int available() {
        if (!(Boolean) isClosed.invoke()) {
            // Returns the buffered byte count, capped to fit an int; for example, a
            // 3,000,000,000-byte buffer gives Integer.MAX_VALUE.
            return (int) Math.min(source.buffer().size, (long) Integer.MAX_VALUE);
        }
        ErrorReporter.report("Underlying source is closed.");
        return 0;
    }

    @Override
    public final void close() {
        source.close();
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) {
        // Calling getClass raises a NullPointerException for a null array before any other check.
        bytes.getClass();
        if (!(Boolean) isClosed.invoke()) {
            ArrayBoundsChecker.checkBounds(bytes.length, offset, length);
        } else {
            ErrorReporter.report("Underlying source is closed.");
            return 0;
        }

        return source.read(bytes, offset, length + offset);
    }

    @Override
    public final String toString() {
        return this.source + ".asInputStream()";
    }

    @Override
    public final int read() {
        if ((Boolean) this.isClosed.invoke()) {
            ErrorReporter.report("Underlying source is closed.");
            return 0;
        } else {
            BufferedSource source = this.source;
            // Masking with 255 maps the signed byte to 0..255, so only an exhausted source yields
            // -1, as InputStream requires.
            return source.exhausted() ? -1 : source.readByte() & 255;
        }
    }
}
