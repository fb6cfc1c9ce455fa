package unnamed;

import androidx.media3.common.util.Util;
import java.math.RoundingMode;

/**
 * Log tag of the player's event dispatch.
 */
public final class MessageTags {
    public static final String TAG = "ExoPlayerImpl";

    private MessageTags() {
    }

    /** Util.constrainValue. */
    public static long clamp(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    /** Util.scaleLargeValue. */
    public static long scaleLargeTimestamp(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    /** Util.usToMs. */
    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    /** Util.binarySearchFloor, inclusive: the index of the last element at or below value. */
    public static int binarySearch(long[] array, long value, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, true, stayInBounds);
    }

    /** Util.addWithOverflowDefault with Long.MAX_VALUE on overflow. */
    public static long addTime(long x, long y) {
        return Util.addWithOverflowDefault(x, y, Long.MAX_VALUE);
    }
}
