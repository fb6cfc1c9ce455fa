package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * ExifInterface's seekable byte-ordered stream as StreamMediaDataSource uses it: a
 * ByteOrderedDataInputStream over a stream that supports mark/reset; seek goes back to the start
 * (reset) when the target lies behind, then skips forward.
 */
public class SeekableStream extends ByteOrderedDataInputStream {
    public final InputStream inputStream;

    public SeekableStream(InputStream inputStream) {
        super(inputStream);
        this.inputStream = inputStream;
        // Marked as far as the stream may go, so reset can come back to the start from anywhere.
        this.in.mark(Integer.MAX_VALUE);
    }

    public final void seek(long target) throws IOException {
        if (this.position > target) {
            this.position = 0;
            this.in.reset();
        } else {
            target -= this.position;
        }
        skipFully((int) target);
    }
}
