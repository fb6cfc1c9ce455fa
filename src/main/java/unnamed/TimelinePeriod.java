/*
 * Holds one period's ids, index, durations, dynamic flag and ad playback state, set together by h,
 * with queries that look up ad groups for a position or by index. Every query reads g, so g must
 * be non-null, and each getAdGroup(...).getClass() throws a NullPointerException when a group is
 * missing. equals and hashCode cover all seven fields, so two periods filled by h with equal
 * arguments compare equal.
 */
package unnamed;

import androidx.media3.common.C;
import java.util.Objects;

/**
 * Media3's Timeline.Period: window and period ids, a period index, two durations, a dynamic flag
 * and the ad playback state g (its AdPlaybackState), which starts as AdPlaybackStateHolder.NONE.
 */
public final class TimelinePeriod {
    public Object a;
    public Object b;
    public int c;
    public long d;
    public long e;
    public boolean f;
    public AdPlaybackStateHolder g;

    static {
        GeneratedBodyHelpers.precomputeKeys(0, 1, 2, 3, 4);
    }

    public TimelinePeriod() {
        this.g = AdPlaybackStateHolder.NONE;
    }

    /**
     * Overwrites all seven fields at once, so one instance can be reused for a different period.
     */
    public final void h(
            Object windowId,
            Object periodId,
            int periodIndex,
            long durationUs,
            long defaultPositionUs,
            AdPlaybackStateHolder adPlaybackState,
            boolean isDynamic
    ) {
        this.a = windowId;
        this.b = periodId;
        this.c = periodIndex;
        this.d = durationUs;
        this.e = defaultPositionUs;
        this.g = adPlaybackState;
        this.f = isDynamic;
    }

    public final int b(long positionUs) {
        AdPlaybackStateHolder adPlaybackState = this.g;
        long durationUs = this.d;
        int adGroupCount = adPlaybackState.adGroupCount;
        // Returns -1 for Long.MIN_VALUE and for positions at or past a known duration. A duration
        // of C.TIME_UNSET means no bound.
        if (positionUs == Long.MIN_VALUE || (durationUs != C.TIME_UNSET && positionUs >= durationUs)) {
            return -1;
        }

        int i;
        for (i = 0; i < adGroupCount; i++) {
            adPlaybackState.getAdGroup(i).getClass();
            adPlaybackState.getAdGroup(i).getClass();
            if (0L > positionUs) {
                AdGroup adGroup = adPlaybackState.getAdGroup(i);
                int adCount = adGroup.count;
                // A group qualifies when its count is -1 or its getNextAdIndexToPlay(-1) is below the count.
                if (adCount == -1 || adGroup.getNextAdIndexToPlay(-1) < adCount) {
                    break;
                }
            }
        }

        // i equals adGroupCount only when the loop ran through without breaking, so that case and
        // an ad state with no groups both give -1.
        if (i < adGroupCount) {
            if (durationUs != C.TIME_UNSET) {
                adPlaybackState.getAdGroup(i).getClass();
                if (0L > durationUs) {
                    return -1;
                }
            }

            return i;
        }

        return -1;
    }

    public final long d(int adGroupIndex) {
        this.g.getAdGroup(adGroupIndex).getClass();

        return 0L;
    }

    public final int e(int adGroupIndex) {
        // Passes -1 to getNextAdIndexToPlay, the same call b uses to decide whether a group still
        // has an ad to play.
        return this.g.getAdGroup(adGroupIndex).getNextAdIndexToPlay(-1);
    }

    /**
     * When the group's count is -1, the sentinel C.TIME_UNSET is returned instead of
     * reading durationsUs.
     */
    public final long a(int adGroupIndex, int adIndexInAdGroup) {
        AdGroup adGroup = this.g.getAdGroup(adGroupIndex);

        if (adGroup.count != -1) {
            // The caller must pass an index below the array's length, or durationsUs throws
            // ArrayIndexOutOfBoundsException.
            return adGroup.durationsUs[adIndexInAdGroup];
        }

        return C.TIME_UNSET;
    }

    public final boolean f(int adGroupIndex) {
        AdPlaybackStateHolder adPlaybackState = this.g;
        int adGroupCount = adPlaybackState.adGroupCount;

        if (adGroupIndex == adGroupCount - 1 && adGroupIndex == --adGroupCount) {
            adPlaybackState.getAdGroup(adGroupIndex).getClass();
        }

        return false;
    }

    /**
     * Scans groups from the last one down. The chosen group is returned when its count is -1 or
     * any of its states entries is 0 or 1; otherwise the result is -1.
     */
    public final int c(long positionUs) {
        AdPlaybackStateHolder adPlaybackState = this.g;
        int adGroupCount = adPlaybackState.adGroupCount;

        int index = adGroupCount - 1;
        if (index == adGroupCount - 1) {
            adPlaybackState.getAdGroup(index).getClass();
        }
        // A non-negative position stops the loop at once, leaving the last group as candidate;
        // Long.MIN_VALUE skips the loop with the same effect, while any other negative position
        // runs the index down to -1.
        for (; index >= 0 && positionUs != Long.MIN_VALUE; index--) {
            adPlaybackState.getAdGroup(index).getClass();
            if (positionUs >= 0L) {
                break;
            }
        }

        // An ad state with no groups starts at index -1 and ends here.
        if (index < 0) {
            return -1;
        }

        AdGroup adGroup = adPlaybackState.getAdGroup(index);
        int adCount = adGroup.count;
        if (adCount == -1) {
            return index;
        }

        // Example: with states {2, 1} the second entry is 1, so index is returned; with {2, 3}
        // neither is 0 or 1 and the result is -1.
        for (int adIndex = 0; adIndex < adCount; adIndex++) {
            int adState = adGroup.states[adIndex];
            if (adState == 0 || adState == 1) {
                return index;
            }
        }

        return -1;
    }

    public final boolean g(int adGroupIndex) {
        this.g.getAdGroup(adGroupIndex).getClass();
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares exact runtime classes, so only another TimelinePeriod can be equal; g is
        // compared through its own equals.
        if (other == null || !TimelinePeriod.class.equals(other.getClass())) {
            return false;
        }
        TimelinePeriod position = (TimelinePeriod) other;
        return Objects.equals(this.a, position.a) && Objects.equals(this.b, position.b) && this.c == position.c && this.d == position.d && this.e == position.e && this.f == position.f && Objects.equals(this.g, position.g);
    }

    @Override
    public final int hashCode() {
        Object windowId = this.a;
        // Folds each field in with a multiplier of 31, longs XOR-ing their high and low halves.
        // Example: with both ids null and c = 0, windowHash is 217 * 31 = 6727 and periodHash is
        // 6727 * 31 * 31 = 6464647.
        int windowHash = (217 + (windowId == null ? 0 : windowId.hashCode())) * 31;
        Object periodId = this.b;
        int periodHash = ((windowHash + (periodId != null ? periodId.hashCode() : 0)) * 31 + this.c) * 31;
        long durationUs = this.d;
        long defaultPositionUs = this.e;
        int fieldsHash = (((periodHash + (int) (durationUs ^ (durationUs >>> 32))) * 31 + (int) (defaultPositionUs ^ (defaultPositionUs >>> 32))) * 31 + (this.f ? 1 : 0)) * 31;
        return this.g.hashCode() + fieldsHash;
    }
}
