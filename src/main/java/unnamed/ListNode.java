package unnamed;

/** A seek index as SegmentedSeekMap's kind 1 reads it: segment times (timescale units) and byte positions. */
public final class ListNode {
    public final long[] timesUs;
    public final long[] positions;

    public ListNode(long[] timesUs, long[] positions) {
        this.timesUs = timesUs;
        this.positions = positions;
    }
}
