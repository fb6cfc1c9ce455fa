package unnamed;

/**
 * Peer of Firebase's Deferred.DeferredHandler: told when a deferred provider becomes available.
 */
public interface ProviderCallback {
    void handle(ValueProvider provider);
}
