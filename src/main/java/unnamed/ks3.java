package unnamed;

import androidx.media3.common.util.Util;

/**
 * Media3 Util under its obfuscated name: R = msToUs.
 */
public final class ks3 {
    /** Util.DEVICE_DEBUG_INFO (read by DispatchRunnable3 0, H5). */
    public static final String a = Util.DEVICE_DEBUG_INFO;

    private ks3() {
    }

    /** Util.intToStringMaxRadix (Size's bundle keys). */
    public static String J(int i) {
        return Util.intToStringMaxRadix(i);
    }

    public static long R(long timeMs) {
        return Util.msToUs(timeMs);
    }
}
