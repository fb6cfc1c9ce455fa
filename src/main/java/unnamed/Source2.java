package unnamed;

import java.io.Closeable;

import okio.Buffer;
import okio.Timeout;

/**
 * Closeable source. read takes a count and a buffer and returns a long; timeout exposes its Timeout.
 */
public interface Source2 extends Closeable {
    long read(long count, Buffer buffer);

    Timeout timeout();
}
