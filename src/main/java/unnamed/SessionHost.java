package unnamed;

/**
 * Holder of the player whose device-id listener CallbackIntConsumer is (Media3 ExoPlayerImpl
 * registers it with Context.registerDeviceIdChangeListener on API 34+).
 */
public final class SessionHost {
    public final SessionContext context;

    public SessionHost(SessionContext context) {
        this.context = context;
    }
}
