package unnamed;

/**
 * A datatransport backend: decorate(event) decorates an event before it is stored; this one
 * sends it unchanged.
 */
public class PassThroughTransportBackend implements TransportBackend {
    public EventInternal decorate(EventInternal event) {
        return event;
    }
}
