/*
 * Wraps a Media3 CacheDataSource so callers open it with a FullDataSpec, whose inner DataSpec is
 * passed on, and then read from and close the source directly.
 */
package unnamed;

import androidx.media3.datasource.cache.CacheDataSource;

import java.io.IOException;

/**
 * Media3's CacheDataSource, wrapped for its open, read and close.
 */
public final class CacheSource {
    public final CacheDataSource source;

    public CacheSource(CacheDataSource source) {
        this.source = source;
    }

    public final long open(FullDataSpec dataSpec) throws IOException {
        return source.open(dataSpec.spec);
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    public final void close() throws IOException {
        source.close();
    }
}
