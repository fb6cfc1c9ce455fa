package unnamed;

/** The old ExoPlayer TrackGroup as BaseTrackSelection reads it: its formats and indexOf. */
public final class TrackGroup {
    public final TrackFormat[] formats;

    public TrackGroup(TrackFormat... formats) {
        this.formats = formats;
    }

    /** The format's index in the group, or -1. */
    public int indexOf(TrackFormat format) {
        for (int i = 0; i < formats.length; i++) {
            if (format == formats[i]) {
                return i;
            }
        }
        return -1;
    }
}
