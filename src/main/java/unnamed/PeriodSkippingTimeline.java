/*
 * Wraps a timeline and adjusts each period fetched through it according to whether that period's
 * window is live.
 */
package unnamed;

public final class PeriodSkippingTimeline extends WrappedMediaTimeline {
    public final TimelineWindow window = new TimelineWindow();

    public PeriodSkippingTimeline(MediaTimeline timeline) {
        super(timeline);
    }

    @Override
    public final TimelinePosition getPeriod(int periodIndex, TimelinePosition period, boolean setIds) {
        MediaTimeline timeline = this.timeline;
        TimelinePosition position = timeline.getPeriod(periodIndex, period, setIds);
        // For a live window, the position is reset from period's values with AdInfo.NONE and a
        // final true; otherwise only isDynamic is forced to true.
        if (timeline.getWindow(position.windowIndex, window, 0L).isLive()) {
            position.set(period.windowId, period.periodId, period.windowIndex, period.windowDurationUs, period.defaultPositionUs, AdInfo.NONE, true);
            return position;
        }
        position.isDynamic = true;
        return position;
    }
}
