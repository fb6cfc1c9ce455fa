package unnamed;

/**
 * Google datatransport's TransportBackend, here without members.
 */
public interface TransportBackend {
}
