/*
 * Serves MediaDataSource reads from a SeekableStream, tracking the stream position so sequential
 * reads avoid a seek; -1 in position means the position is unknown.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public final SeekableStream stream;
    public long position;

    public StreamMediaDataSource(SeekableStream stream) {
        super();
        this.stream = stream;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        InputStream is = stream.inputStream;
        if (size == 0) {
            return 0;
        } else {
            try {
                if (position < 0L) {
                    return -1;
                } else {
                    if (this.position != position) {
                        // With a known position, a target at or past the current position plus the
                        // bytes available is reported as end of data. Example: at 100 with 50
                        // available, a read at 200 returns -1.
                        if (this.position >= 0L && position >= this.position + (long) is.available()) {
                            return -1;
                        }

                        stream.seek(position);
                        this.position = position;
                    }

                    // Reads are capped at is.available().
                    size = is.available() < size ? is.available() : size;
                    int numread = stream.read(buffer, offset, size);
                    if (numread >= 0) {
                        this.position += (long) numread;
                        return numread;
                    }
                }
            } catch (IOException e) {
                // Handled below like the end of the stream.
            }
            // A negative read or an IOException leaves the position unknown, so the next read
            // seeks.
            this.position = -1L;
            return -1;
        }
    }

    @Override
    public final void close() {}

    @Override
    public final long getSize() {
        // -1 reports the size as unknown.
        return -1L;
    }
}
