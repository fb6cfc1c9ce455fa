package unnamed;

/**
 * Peer of Firebase's OptionalProvider: a provider whose delegate is set once (ActionRunnable 10).
 */
public final class DeferredProvider implements ValueProvider {
    public static final ValueProvider EMPTY_PROVIDER = () -> null;

    public volatile ValueProvider delegate = EMPTY_PROVIDER;
    public ProviderCallback pendingCallback;

    public DeferredProvider(ProviderCallback pendingCallback) {
        this.pendingCallback = pendingCallback;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
