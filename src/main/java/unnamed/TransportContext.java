package unnamed;

/**
 * Google datatransport's TransportContext, here just its backend name.
 */
public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
