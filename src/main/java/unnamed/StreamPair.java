package unnamed;

import androidx.media3.common.OverlaySettings;

public final class StreamPair {
    public final TimelineInfo frame;
    public final MediaListener session;
    /** The session, as the compositor calls it when it releases a frame (H7). */
    public final MediaListener releaser;

    /**
     * Pairs a session with its timeline. Neither field changes after construction.
     */
    public StreamPair(MediaListener session, TimelineInfo timeline, OverlaySettings playbackOptions) {
        this.session = session;
        this.releaser = session;
        this.frame = timeline;
    }
}
