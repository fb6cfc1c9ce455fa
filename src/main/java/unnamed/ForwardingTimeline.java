package unnamed;

/** Media3's ForwardingTimeline: m (getWindow) reads the wrapped timeline. */
public abstract class ForwardingTimeline extends gi3 {
    public final gi3 timeline;

    public ForwardingTimeline(gi3 timeline) {
        this.timeline = timeline;
    }

    @Override
    public TimelineWindow m(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        return timeline.m(windowIndex, window, defaultPositionProjectionUs);
    }
}
