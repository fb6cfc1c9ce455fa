package unnamed;

/** Media3 AdPlaybackState as PeriodSkippingTimeline names it: NONE. */
public final class AdInfo {
    public static final AdPlaybackStateHolder NONE = AdPlaybackStateHolder.NONE;

    private AdInfo() {
    }
}
