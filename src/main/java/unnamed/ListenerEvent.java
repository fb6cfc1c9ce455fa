package unnamed;

/**
 * Peer of Media3's ListenerSet.Event: what to call on one listener.
 */
public interface ListenerEvent {
    void invoke(Object listener);
}
