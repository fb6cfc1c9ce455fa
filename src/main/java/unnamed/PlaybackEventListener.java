/*
 * Playback callbacks in which only onFailure and onEnded must be implemented; the other four
 * default to doing nothing.
 */
package unnamed;

public interface PlaybackEventListener {
    public default void onResolutionChanged(int width, int height){}
    public void onFailure(TimestampedException exception);
    public default void onSeekCompleted(long duration, boolean isSeekFinished){}
    public void onEnded();
    public default void onPaused(){}
    public default void onVolumeChanged(float volume){}
}
