package unnamed;

/**
 * The owner of SegmentedSeekMap's kind 1 (an extractor's segment index): the index (null until
 * read), its timescale and segment count, and its duration. The extractor's body is in no file.
 */
public abstract class TimelineSeekMap {
    public ListNode index;
    public long timescale;
    public long segmentCount;

    public abstract long getDurationUs();
}
