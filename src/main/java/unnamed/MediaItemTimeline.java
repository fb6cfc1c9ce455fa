/*
 * Wraps another timeline and, after the wrapped timeline fills a window, replaces that window's
 * media item with the one given here. The window's other fields stay as the wrapped timeline set
 * them.
 */
package unnamed;

public final class MediaItemTimeline extends ForwardingTimeline {
    public final MediaItemHolder mediaItem;

    public MediaItemTimeline(AbstractTimeline timeline, MediaItemHolder mediaItem) {
        super(timeline);
        this.mediaItem = mediaItem;
    }

    @Override  // unnamed.ForwardingTimeline
    public final TimelineWindow getWindow(int index, TimelineWindow window, long defaultPositionProjectionUs) {
        super.getWindow(index, window, defaultPositionProjectionUs);
        window.mediaItem = this.mediaItem;
        MediaItemLocalConfiguration playbackProperties = this.mediaItem.localConfiguration;
        return window;
    }
}
