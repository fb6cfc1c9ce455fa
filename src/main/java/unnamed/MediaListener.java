package unnamed;

/**
 * Peer of media3's GlTextureProducer (the compositor's output side): scheduleAction is
 * releaseOutputTexture, called with the presentation time of the output texture to release.
 */
public interface MediaListener {
    void scheduleAction(long presentationTimeUs);

    /** Releases the output texture presented at the given time (scheduleAction). */
    default void release(long presentationTimeUs) {
        scheduleAction(presentationTimeUs);
    }
}
