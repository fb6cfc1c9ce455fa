package unnamed;

import java.util.IdentityHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The watch media cache's key registry: itemKeys maps each media item (by identity) to its cache
 * key, keyEntries maps each key to its byte counters ({cache-hit bytes, network bytes}).
 * Callers hold the registry's lock while changing it.
 */
public final class CacheKeyRegistry {
    public final IdentityHashMap<Object, String> itemKeys = new IdentityHashMap<>();
    public final ConcurrentHashMap<String, Object> keyEntries = new ConcurrentHashMap<>();

    /** Drops the item's mapping, and the key's counters once no item uses that key. */
    public final synchronized void removeItem(Object item) {
        String key = itemKeys.remove(item);
        if (key != null && !itemKeys.containsValue(key)) keyEntries.remove(key);
    }

    /** The counters of key, or null when none are kept. */
    public final java.util.concurrent.atomic.AtomicLong[] counters(String key) {
        return key == null ? null : (java.util.concurrent.atomic.AtomicLong[]) keyEntries.get(key);
    }
}
