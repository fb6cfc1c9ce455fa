package unnamed;

public final class StreamPair {
    public final TimelineInfo timeline;
    public final MediaListener session;

    /**
     * Pairs a session with its timeline. Neither field changes after construction.
     */
    public StreamPair(MediaListener session, TimelineInfo timeline, PlaybackOptions playbackOptions) {
        this.session = session;
        this.timeline = timeline;
    }
}
