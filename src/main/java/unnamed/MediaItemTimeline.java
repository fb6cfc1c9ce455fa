package unnamed;

public final class MediaItemTimeline extends ForwardingTimeline {
    public final nv1 mediaItem;

    public MediaItemTimeline(gi3 timeline, nv1 mediaItem) {
        super(timeline);
        this.mediaItem = mediaItem;
    }

    @Override  // unnamed.ForwardingTimeline
    public final TimelineWindow m(int index, TimelineWindow window, long defaultPositionProjectionUs) {
        // Replaces the window's mediaItem from the wrapped timeline with this one.
        super.m(index, window, defaultPositionProjectionUs);
        window.mediaItem = this.mediaItem;
        kv1 playbackProperties = this.mediaItem.b;
        return window;
    }
}
