package unnamed;

/** Media3 ForwardingTimeline under its obfuscated name: getWindow reads the wrapped timeline. */
public abstract class z21 extends AbstractTimeline {
    public final AbstractTimeline timeline;

    public z21(AbstractTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }
}
