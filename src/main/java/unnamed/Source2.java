package unnamed;

import java.io.Closeable;

import okio.Buffer;

/**
 * Closeable source. read takes a count and a buffer and returns a long; timeout exposes its ji3.
 */
public interface Source2 extends Closeable {
    long read(long count, Buffer buffer);

    ji3 timeout();
}
