package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Peer of Firebase's LazySet: providers are kept until the values are first read, then resolved
 * (ActionRunnable 11).
 */
public final class DeferredSet {
    public final Set<ValueProvider> pendingProviders = Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());
    public volatile Set<Object> values;

    public synchronized Set<Object> get() {
        if (values == null) {
            values = Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());
            for (ValueProvider provider : pendingProviders) values.add(provider.get());
            pendingProviders.clear();
        }
        return Collections.unmodifiableSet(new HashSet<>(values));
    }
}
