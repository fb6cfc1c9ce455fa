package unnamed;

/** Media3 AdPlaybackState as ClippedTimeline names it: NONE. */
public final class AdSchedule {
    public static final AdPlaybackStateHolder NONE = AdPlaybackStateHolder.NONE;

    private AdSchedule() {
    }
}
