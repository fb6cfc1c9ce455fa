package unnamed;

import androidx.media3.extractor.SeekMap;

/** The seek maps SegmentedSeekMap's kind 0 merges (the earliest first seek point wins). */
public final class MergedSeekMap {
    public final SeekMap[] sources;

    public MergedSeekMap(SeekMap[] sources) {
        this.sources = sources;
    }
}
