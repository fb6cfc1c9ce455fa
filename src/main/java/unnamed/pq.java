package unnamed;

import androidx.media3.datasource.cache.CacheDataSource;

import java.io.IOException;

/**
 * Media3's CacheDataSource under its obfuscated name: f(spec) = open.
 */
public final class pq {
    public final CacheDataSource source;

    public pq(CacheDataSource source) {
        this.source = source;
    }

    public final long f(FullDataSpec dataSpec) throws IOException {
        return source.open(dataSpec.spec);
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    public final void close() throws IOException {
        source.close();
    }
}
