package unnamed;

/**
 * Peer of Media3's PlaybackInfo, with the two members the callers read:
 * playbackParameters and copyWithPlaybackParameters. isLoading mirrors the
 * player's loading flag when the snapshot was taken.
 */
public final class PlaybackInfo {
    public final SpeedAndPitch playbackParameters;
    public final boolean isLoading;

    public PlaybackInfo(SpeedAndPitch playbackParameters, boolean isLoading) {
        this.playbackParameters = playbackParameters;
        this.isLoading = isLoading;
    }

    /** A copy with the given playback parameters. */
    public final PlaybackInfo copyWithPlaybackParameters(SpeedAndPitch playbackParameters) {
        return new PlaybackInfo(playbackParameters, isLoading);
    }
}
