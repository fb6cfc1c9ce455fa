/*
 * SeekMap whose behaviour is chosen by type. Type 0 takes the earliest result of several source
 * maps, and type 1 looks up a sorted table of segment times and positions. Any other value, such
 * as the 2 set by the two-argument constructor, returns one fixed seek pair. data holds the object
 * for that mode (a MergedSeekMap, a TimelineSeekMap or a SeekPoints) and must match type, or the
 * cast throws. In mode 1 timeOffsetUs is added to positions, and in the other modes it is returned
 * as the duration.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public class SegmentedSeekMap implements SeekMap {
    public int type;
    public final long timeOffsetUs;
    public final Object data;

    @Override
    public final SeekPoints getSeekPoints(final long n) {
        switch (this.type) {
            default: {
                return (SeekPoints)this.data;
            }
            case 1: {
                final TimelineSeekMap timelineSeekMap = (TimelineSeekMap)this.data;
                final ListNode index = timelineSeekMap.index;
                // getClass() here only forces a null check, so an absent index throws
                // NullPointerException.
                index.getClass();
                final ListNode listNode = index;
                final long[] timesUs = (long[])listNode.timesUs;
                final long[] array = (long[])listNode.positions;
                // Converts microseconds into timescale units as n * timescale / 1,000,000, clamps
                // the result to [0, segmentCount - 1] and binary-searches timesUs for it. For
                // example, timescale 1000 and n = 2,500,000 give 2500.
                final int binarySearch = MessageTags.binarySearch(timesUs, MessageTags.clamp(n * timelineSeekMap.timescale / 1000000L, 0L, timelineSeekMap.segmentCount - 1L), false);
                long n2;
                // A search result of -1 makes both the time and the position fall back to 0.
                if (binarySearch == -1) {
                    n2 = 0L;
                }
                else {
                    n2 = timesUs[binarySearch];
                }
                long n3;
                if (binarySearch == -1) {
                    n3 = 0L;
                }
                else {
                    n3 = array[binarySearch];
                }
                // Converts the table time back to microseconds; for example, 2000 at timescale
                // 1000 gives 2,000,000.
                final long n4 = n2 * 1000000L / timelineSeekMap.timescale;
                // timeOffsetUs is added to the table position, not to the time.
                final SeekPoint seekPoint = new SeekPoint(n4, n3 + this.timeOffsetUs);
                SeekPoints second;
                // A second, later point is added only when the found time differs from the request
                // and a next entry exists. When the search returned -1, that next entry is index
                // 0.
                if (n4 != n && binarySearch != timesUs.length - 1) {
                    final long n5 = timesUs[binarySearch + 1];
                    second = new SeekPoints(seekPoint, new SeekPoint(n5 * 1000000L / timelineSeekMap.timescale, this.timeOffsetUs + array[binarySearch + 1]));
                }
                else {
                    second = new SeekPoints(seekPoint, seekPoint);
                }
                return second;
            }
            case 0: {
                // Picks the source whose first seek point is earliest.
                final MergedSeekMap mergedSeekMap = (MergedSeekMap)this.data;
                // sources must hold at least one map, since index 0 seeds the comparison. On ties,
                // the earlier source is kept.
                SeekPoints seekPoints = mergedSeekMap.sources[0].getSeekPoints(n);
                for (int i = 1; i < mergedSeekMap.sources.length; ++i) {
                    final SeekPoints seekPoints3 = mergedSeekMap.sources[i].getSeekPoints(n);
                    if (seekPoints3.first.timeUs < seekPoints.first.timeUs) {
                        seekPoints = seekPoints3;
                    }
                }
                return seekPoints;
            }
        }
    }

    @Override
    public final boolean isSeekable() {
        // Only the merged mode and the table mode can seek; the fixed-pair mode reports false.
        switch (this.type) {
            default: {
                return false;
            }
            case 0:
            case 1: {
                return true;
            }
        }
    }

    /**
     * Builds the fixed-pair mode, in which n becomes the reported duration and n2 the position for
     * time 0. A position of 0 uses SeekPoint.START.
     */
    public SegmentedSeekMap(long n, long n2) {
        this.type = 2;
        this.timeOffsetUs = n;
        SeekPoint seekPoint;
        if (n2 == 0L) {
            seekPoint = SeekPoint.START;
        }
        else {
            seekPoint = new SeekPoint(0L, n2);
        }
        this.data = new SeekPoints(seekPoint, seekPoint);
    }

    public SegmentedSeekMap(final long n) {
        this(n, 0L);
    }

    /**
     * type must correspond to data's class: 0 for MergedSeekMap, 1 for TimelineSeekMap, and any
     * other value for SeekPoints.
     */
    public SegmentedSeekMap(final Object data, final long timeOffsetUs, final int type) {
        this.type = type;
        this.data = data;
        this.timeOffsetUs = timeOffsetUs;
    }

    @Override
    public final long getDurationUs() {
        switch (this.type) {
            default: {
                return this.timeOffsetUs;
            }
            case 0: {
                return this.timeOffsetUs;
            }
            case 1: {
                // In table mode the duration comes from the TimelineSeekMap, and timeOffsetUs is
                // ignored.
                return ((TimelineSeekMap)this.data).getDurationUs();
            }
        }
    }
}
