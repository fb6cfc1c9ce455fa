package unnamed;

import androidx.media3.common.util.Util;

/**
 * Media3's Util.msToUs under the name its callers use (unset and end-of-source pass unchanged).
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }
}
