/*
 * Wraps another timeline and answers getWindow by passing the index, the window and the position
 * projection to it unchanged, returning its result.
 */
package unnamed;

/** Media3's ForwardingTimeline: getWindow reads the wrapped timeline. */
public abstract class ForwardingTimeline extends AbstractTimeline {
    public final AbstractTimeline timeline;

    public ForwardingTimeline(AbstractTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }
}
