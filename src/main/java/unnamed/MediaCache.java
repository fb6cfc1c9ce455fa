/*
 * Owns an on-disk media cache for one namespace. It lives in a directory named by the SHA-256 hex
 * of the namespace key and is held to 256 MiB by least-recently-used eviction. Data source
 * factories are built over it either with a fixed cache key or with a default key provider. Cache
 * keys come from URIs by replacing token-like path segments and trimming the URI to a content
 * prefix, so URIs that differ only in those parts share a key. A registry maps media items to
 * keys; release bumps openingToken and releases the cache, and the two-argument form also clears
 * the registry and can delete the directory.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Base64;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaItem.LocalConfiguration;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class MediaCache {
    public final Context context;

    public final CacheHolder cacheHolder;
    public final DefaultMediaSourceFactory mediaSourceFactory;
    public final String namespace;

    public final File cacheDir;

    // ── Segment cache key registry (item → cache key) ──

    public final CacheKeyRegistry keyRegistry = new CacheKeyRegistry();

    public final ThreadLocal threadLocal = new ThreadLocal();

    /**
     * Incremented on every release.
     */
    public final AtomicLong openingToken = new AtomicLong();

    public int cacheState;

    public final ConcurrentHashMap sourceMap = new ConcurrentHashMap();

    public final ConcurrentHashMap sessionMap = new ConcurrentHashMap();

    /**
     * Volatile, so other threads read the cache reference without extra locking.
     */
    public volatile SimpleCache activeCache;

    public boolean released;

    /** Size at which the least recently used cached media is evicted. */
    public static final long MAX_CACHE_BYTES = 256L * 1024 * 1024;

    /** The cache data source factory under the default key provider; prefetches read through it. */
    public final CacheDataSourceFactory cacheFactory;

    /** Whether speculative loading is allowed now (set by the watch player). */
    public volatile boolean speculative;

    /** Startup size and bitrate ({width, height, bitrate}) recorded per URL by full prefetches. */
    public final Map<String, int[]> startupHints = new ConcurrentHashMap<>();

    /** The data source a prefetch is reading, or null. */
    public volatile CacheSource openingSource;

    public MediaCache(Context context, String key) {
        this.context = context.getApplicationContext();
        this.namespace = key;
        File dir = context.getCacheDir();
        String prefix = "watch-media/";
        String dirName;
        try {
            // Hashing gives any key a fixed-length, file-name-safe directory name: 32 digest bytes
            // become 64 lowercase hex characters, with negative bytes still formatted as two
            // digits.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            int count = bytes.length;

            for (int index = 0; index < count; ++index) {
                byte b = bytes[index];
                hexString.append(String.format("%02x", b));
            }

            dirName = hexString.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        String dirPath = prefix + dirName;
        this.cacheDir = new File(dir, dirPath);
        // Least-recently-used entries are evicted once the stored size passes MAX_CACHE_BYTES.
        this.activeCache = new SimpleCache(this.cacheDir, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES), new StandaloneDatabaseProvider(this.context));
        // A null key selects the default key provider. This factory backs both cacheFactory and
        // the shared mediaSourceFactory, and is also kept as cacheHolder only if it implements
        // CacheHolder.
        CacheDataSourceFactory dataSourceFactory = this.createCacheSource((String)null);
        this.cacheFactory = dataSourceFactory;
        if (dataSourceFactory instanceof CacheHolder) {
            this.cacheHolder = (CacheHolder)dataSourceFactory;
        } else {
            this.cacheHolder = null;
        }

        this.mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
    }

    /**
     * Rebuilds scheme, authority and path only, so query and fragment are dropped; a null path
     * becomes empty.
     */
    public static String normalizeUri(Uri uri) {
        // Detect JWT-like path segments and replace them with "asset-{sub}".
        String path = uri.getPath() == null ? "" : uri.getPath();
        for (String seg : uri.getPathSegments()) {
            if (seg.matches("[\\w-]+\\.[\\w-]+\\.[\\w-]+")) {
                try {
                    String payloadB64 = seg.split("\\.")[1];
                    byte[] decoded = Base64.decode(payloadB64, Base64.URL_SAFE);
                    String sub = new JSONObject(new String(decoded, StandardCharsets.UTF_8)).optString("sub");
                    // If sub is missing or does not match this pattern, the segment stays
                    // unchanged.
                    if (sub.matches("[a-f0-9-]{32,36}")) {
                        // String.replace changes every occurrence of the segment's text in the
                        // path, not just this segment.
                        path = path.replace(seg, "asset-" + sub);
                    }
                } catch (Exception ignored) {
                    continue;
                }
            }
        }
        return uri.getScheme() + "://" + uri.getAuthority() + path;
    }

    public static String cacheKeyFor(Uri uri) {
        String normalized = normalizeUri(uri);

        if (uri.getPath() != null && uri.getPath().startsWith("/v1/")) {
            String[] seg = normalized.split("/");
            if (seg.length > 7) {
                String[] seg2 = Arrays.copyOf(seg, 7);
                StringBuilder builder = new StringBuilder();
                if (seg2.length > 0) {
                    builder.append(seg2[0]);
                    for (int i = 1; i < seg2.length; i++) {
                        builder.append("/").append(seg2[i]);
                    }
                }
                return builder.toString();
            }
        }

        return normalized.replaceAll("/(?:manifest|video|audio|hls|dash)/.*$", "");
    }

    public CachedMediaSource createMediaSource(MediaItem item, int writePolicy, long minWriteMs) {
        LocalConfiguration config = item.localConfiguration;
        if (config != null) {
            CacheKeyRegistry registry = this.keyRegistry;
            String registryKey = cacheKeyFor(config.uri);
            synchronized (registry) {
                // The registry is keyed by item identity. When the stored key differs from the new
                // one, the old entry is removed, the new key is stored and its key entry is
                // created if absent; an unchanged key leaves the registry as it is.
                if (!registryKey.equals(((IdentityHashMap) registry.itemKeys).get(item))) {
                    registry.removeItem(item);
                    ((IdentityHashMap) registry.itemKeys).put(item, registryKey);
                    ((ConcurrentHashMap) registry.keyEntries).computeIfAbsent(registryKey, new MapValueFactory(1));
                }
            }
        }

        LocalConfiguration current = item.localConfiguration;
        // A missing local configuration falls back to Uri.EMPTY for the key.
        Uri uri = current == null ? Uri.EMPTY : current.uri;
        String cacheKey = cacheKeyFor(uri);
        CacheDataSourceFactory ds = createCacheSource(cacheKey);

        uri.getHost();
        uri.getPath();

        // A new factory is made per call so this source reads and writes under the item's key,
        // unlike the shared mediaSourceFactory, which uses the default key provider.
        return new CachedMediaSource(new DefaultMediaSourceFactory(ds).createMediaSource(item));
    }

    /**
     * Returns true when the system reports low memory, power-save mode is on, or, on API 29 and
     * later, the thermal status reaches the threshold. The threshold is severe (3) or higher with
     * aggressive set, and moderate (2) or higher otherwise.
     */
    public boolean isUnavailable(boolean aggressive) {
        Context context = this.context;
        ActivityManager am = (ActivityManager)context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Without the activity service, memoryInfo keeps its defaults, so lowMemory reads false.
        if (am != null) {
            am.getMemoryInfo(memoryInfo);
        }

        PowerManager pm = (PowerManager)context.getSystemService("power");
        boolean isLowMemory = memoryInfo.lowMemory;
        boolean isPowerSave = pm != null && pm.isPowerSaveMode();
        boolean isCriticalThermal = false;
        if (pm != null && Build.VERSION.SDK_INT >= 29) {
            int thermalStatus = pm.getCurrentThermalStatus();
            int threshold = aggressive ? 3 : 2;
            isCriticalThermal = thermalStatus >= threshold;
        }

        return isLowMemory || isPowerSave || isCriticalThermal;
    }

    // ── Lifecycle ──

    public final void release() {
        // The token is bumped before the cache is released, so a running prefetch sees the change
        // first; errors from releasing are ignored.
        this.openingToken.incrementAndGet();
            SimpleCache cache = this.activeCache;
            if (cache != null) {
                try {
                    cache.release();
                } catch (Exception ignored) {
                }
            }
    }

    public final void release(boolean deleteFromDisk) {
        this.release();
        CacheKeyRegistry registry = this.keyRegistry;
        // Both registry maps are cleared under the same lock that createMediaSource uses, and the
        // directory is deleted only after the cache has been released.
        synchronized (registry) {
            ((IdentityHashMap) registry.itemKeys).clear();
            ((ConcurrentHashMap) registry.keyEntries).clear();
        }
        if (deleteFromDisk) {
            deleteRecursive(this.cacheDir);
        }

    }

    /**
     * Children are deleted depth-first, so each directory is empty when its own delete runs.
     * listFiles returns null for a plain file, which ends the recursion, and a failed delete is
     * not reported.
     */
    public static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }

        file.delete();
    }

    // ── Source factory ──

    /**
     * Creates a data source factory keyed by the given cache key, or by the default key provider
     * when the key is null.
     */
    public CacheDataSourceFactory createCacheSource(String cacheKey) {
        Object keyFactory;
        if (cacheKey != null) {
            keyFactory = new WriteKeyProvider(this.keyRegistry, cacheKey);
        } else {
            keyFactory = new DefaultKeyProvider(this);
        }
        return new CacheDataSourceFactory(this, keyFactory);
    }

    // ── Cache key registry ──

    /**
     * Removes a MediaItem from the key registry.
     */
    public final void unpin(MediaItem item) {
        // A null item is ignored.
        if (item == null) return;
        this.keyRegistry.removeItem(item);
    }

    public final void unpin(MediaItemHolder item) {
        if (item == null) return;
        unpin(item.item);
    }

    public CachedMediaSource createMediaSource(MediaItemHolder item, int writePolicy, long minWriteMs) {
        // Unlike unpin, a null holder here throws NullPointerException.
        return createMediaSource(item.item, writePolicy, minWriteMs);
    }

    /**
     * Ends the running prefetch: a reader stops once it sees openingToken change.
     */
    public final void cancelOpening() {
        this.openingToken.incrementAndGet();
    }

    /** Makes sure the directory that holds every namespace's cache exists. */
    public static void prepareDirectory(File directory) {
        // mkdirs returns false without throwing when the directory already exists or cannot be
        // made.
        directory.mkdirs();
    }
}
