package unnamed;

import io.ktor.client.plugins.cache.storage.UnlimitedStorage;

/** ktor's CacheStorage.Unlimited factory lambda under its obfuscated name: Companion.a() makes an unlimited in-memory cache. */
public final class CacheStorage {
    private CacheStorage() {
    }

    public static final class Companion {
        private Companion() {
        }

        public static io.ktor.client.plugins.cache.storage.CacheStorage a() {
            return new UnlimitedStorage();
        }
    }
}
