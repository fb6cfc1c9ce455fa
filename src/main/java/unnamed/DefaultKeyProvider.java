package unnamed;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

/**
 * Cache keys for requests of no known item (prefetches): the normalized URI, as WriteKeyProvider
 * gives, so prefetched bytes are found again by playback. Bytes count toward the key of the
 * request's URI when one is registered.
 */
public final class DefaultKeyProvider implements CacheKeyFactory {
    public final MediaCache cache;

    public DefaultKeyProvider(MediaCache cache) {
        this.cache = cache;
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : MediaCache.normalizeUri(dataSpec.uri);
    }
}
