package unnamed;

/**
 * Peer of Media3's PlaybackInfo under its obfuscated name, with the two members the callers read:
 * o = playbackParameters and g(parameters) = copyWithPlaybackParameters. isLoading mirrors the
 * player's loading flag when the snapshot was taken.
 */
public final class pe2 {
    public final SpeedAndPitch o;
    public final boolean isLoading;

    public pe2(SpeedAndPitch playbackParameters, boolean isLoading) {
        this.o = playbackParameters;
        this.isLoading = isLoading;
    }

    /** copyWithPlaybackParameters. */
    public final pe2 g(SpeedAndPitch playbackParameters) {
        return new pe2(playbackParameters, isLoading);
    }
}
