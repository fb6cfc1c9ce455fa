package unnamed;

/**
 * Something in the app that keeps watch playback paused while it holds (MainActivity's
 * playbackBlocker).
 */
public interface PlaybackBlocker {
    boolean isBlocking();
}
