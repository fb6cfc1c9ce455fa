package unnamed;

/** Media3 AdPlaybackState as ClippedTimeline names it: NONE. */
public final class AdSchedule {
    public static final r4 NONE = r4.c;

    private AdSchedule() {
    }
}
