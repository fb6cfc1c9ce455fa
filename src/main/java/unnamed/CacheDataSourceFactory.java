/*
 * Builds Media3 cache-backed data sources over a MediaCache's active cache and counts the bytes
 * they move. createDataSource asks the wrapped upstream factory for a network source and hands it,
 * with the fixed flags, to createDataSourceInternal. That method assembles a CacheDataSource, with
 * a FileDataSource for cached reads and a CacheDataSink for writes, and attaches one shared
 * byte-counting listener. The listener charges each transfer to the counters the store's key
 * registry keeps for the request's cache key.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheKeyFactory;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Media3's CacheDataSource.Factory over a watch media cache: reads go through the cache's
 * SimpleCache, misses to the network (upstreamFactory, DefaultDataSource), and bytes are counted
 * per cache key (cache hits in counter 0, network in counter 1). createDataSourceInternal takes
 * the upstream source and the flags.
 */
public final class CacheDataSourceFactory implements DataSource.Factory, CacheHolder {
    public final MediaCache store;
    public final CacheKeyFactory keyFactory;
    public final DataSourceFactory upstreamFactory;
    /**
     * FLAG_IGNORE_CACHE_ON_ERROR makes a source read from upstream instead of the cache after a
     * cache error.
     */
    public final int flags = CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR;
    private final TransferListener byteCounter = new ByteCounter();

    public CacheDataSourceFactory(MediaCache store, Object keyFactory) {
        this.store = store;
        // The cast throws ClassCastException if the argument is not a CacheKeyFactory.
        this.keyFactory = (CacheKeyFactory) keyFactory;
        this.upstreamFactory = new DataSourceFactory(new DefaultDataSource.Factory(store.context));
    }

    @Override
    public Cache getCache() {
        return store.activeCache;
    }

    @Override
    public DataSource createDataSource() {
        return createDataSourceInternal(upstreamFactory.createDataSource(), flags).source;
    }

    public final CacheSource createDataSourceInternal(WrappedDataSource upstream, int flags) {
        // The cache is read from the store on every call, so each new source uses whichever cache
        // is active at that moment.
        Cache cache = store.activeCache;
        CacheDataSource source = new CacheDataSource(
            cache,
            upstream == null ? null : upstream.source,
            new FileDataSource(),
            new CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE),
            flags,
            null,
            keyFactory
        );
        // Every source gets the same counter instance, so all of them feed the same registry.
        source.addTransferListener(byteCounter);
        return new CacheSource(source);
    }

    /** The cache key whose counters a request's bytes go to. */
    private String counterKey(DataSpec dataSpec) {
        // A WriteKeyProvider key factory fixes one key for every request; otherwise the key is
        // derived from the request URI.
        if (keyFactory instanceof WriteKeyProvider) return ((WriteKeyProvider) keyFactory).key;
        return MediaCache.cacheKeyFor(dataSpec.uri);
    }

    private final class ByteCounter implements TransferListener {
        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
            AtomicLong[] counters = store.keyRegistry.counters(counterKey(dataSpec));
            // If the key has no counters, the bytes are not counted; otherwise 4096 network bytes
            // add 4096 to counters[1], and cache reads go to counters[0].
            if (counters != null) counters[isNetwork ? 1 : 0].addAndGet(bytesTransferred);
        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }
    }
}
