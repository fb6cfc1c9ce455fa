/*
 * Delegates every window and period query to the held MediaTimeline, passing the arguments and the
 * caller's reusable window or period object straight through. A subclass overrides only the
 * queries it changes and inherits the rest.
 */
package unnamed;

/**
 * Media3 ForwardingTimeline over the renamed copies' MediaTimeline: everything is read from
 * timeline.
 */
public abstract class WrappedMediaTimeline extends MediaTimeline {
    public final MediaTimeline timeline;

    public WrappedMediaTimeline(MediaTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getWindowCount() {
        return timeline.getWindowCount();
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        // The wrapped timeline fills the caller's window and returns it, so index range checks are
        // the wrapped timeline's own.
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public int getPeriodCount() {
        return timeline.getPeriodCount();
    }

    @Override
    public TimelinePosition getPeriod(int periodIndex, TimelinePosition period, boolean setIds) {
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }
}
