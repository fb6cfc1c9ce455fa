package unnamed;

/**
 * Peer of a Media3 media-source event carried by ActionRunnable action 8.
 */
public final class MediaSourceEvent {
}
