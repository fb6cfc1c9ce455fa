package unnamed;

/** Media3 ForwardingTimeline under its obfuscated name: m (getWindow) reads the wrapped timeline. */
public abstract class z21 extends gi3 {
    public final gi3 timeline;

    public z21(gi3 timeline) {
        this.timeline = timeline;
    }

    @Override
    public TimelineWindow m(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        return timeline.m(windowIndex, window, defaultPositionProjectionUs);
    }
}
