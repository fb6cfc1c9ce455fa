package unnamed;

/** Media3 Timeline under its obfuscated name, as MediaItemTimeline's base reads it: m = getWindow. */
public abstract class gi3 {
    public abstract TimelineWindow m(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);
}
