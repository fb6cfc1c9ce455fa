package unnamed;

/**
 * Media3's AudioTrackPositionTracker.Listener (package-private in the library) as the timestamp
 * poller keeps it; the poller calls none of its methods.
 */
public interface AudioTimestampListener {
}
