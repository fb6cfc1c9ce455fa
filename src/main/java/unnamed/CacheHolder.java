package unnamed;

import androidx.media3.datasource.cache.Cache;

/**
 * A data source factory that reads and writes through a media cache.
 */
public interface CacheHolder {
    Cache getCache();
}
