/*
 * Holds a ContextConfig and a TrackFormat; the constructor takes the config first, though context
 * is declared first.
 */
package unnamed;

public final class CallContextPair {

    public final TrackFormat context;
    public final ContextConfig config;

    public CallContextPair(ContextConfig contextConfig, TrackFormat trackFormat) {
        this.context = trackFormat;
        this.config = contextConfig;
    }
}
