package unnamed;

/** Media3 AdPlaybackState as PeriodSkippingTimeline names it: NONE. */
public final class AdInfo {
    public static final r4 NONE = r4.c;

    private AdInfo() {
    }
}
