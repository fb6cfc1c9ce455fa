package unnamed;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

/**
 * Cache keys for the resources of one watch item: each request is keyed by its normalized URI
 * (signed path tokens replaced, query dropped), and its bytes count toward the item's key in the
 * registry.
 */
public final class WriteKeyProvider implements CacheKeyFactory {
    public final CacheKeyRegistry registry;
    public final String key;

    public WriteKeyProvider(CacheKeyRegistry registry, String key) {
        this.registry = registry;
        this.key = key;
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : MediaCache.normalizeUri(dataSpec.uri);
    }
}
