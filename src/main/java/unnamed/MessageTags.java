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
}
