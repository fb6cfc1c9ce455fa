package unnamed;

/** Media3's Timeline as MediaItemTimeline's base reads it: getWindow. */
public abstract class AbstractTimeline {
    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);
}
