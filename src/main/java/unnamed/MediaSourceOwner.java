package unnamed;

/**
 * Peer of the Media3 owner passed with a media source event (ActionRunnable's three-argument
 * constructor, which does not keep it).
 */
public final class MediaSourceOwner {
}
