package unnamed;

/**
 * The renamed copies' Media3 Timeline (another nature than the build's `Timeline`, a
 * ForwardingTimeline over the real one): windows and periods read into TimelineWindow and
 * TimelinePosition; h() = getWindowCount.
 */
public abstract class MediaTimeline {
    public abstract int getWindowCount();

    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract TimelinePosition getPeriod(int periodIndex, TimelinePosition period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public final int h() {
        return getWindowCount();
    }
}
