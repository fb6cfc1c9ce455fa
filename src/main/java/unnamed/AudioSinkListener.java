package unnamed;

/**
 * Media3 audio sink listener: onAudioTrackReleased() is told once an AudioTrack was
 * released (posted through Runnables kind 3).
 */
public interface AudioSinkListener {
    void onAudioTrackReleased();
}
