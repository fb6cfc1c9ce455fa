package unnamed;

import androidx.media3.common.util.Util;

/**
 * Media3's bundle field keys (Util.intToStringMaxRadix) under the name TrackGroupArray uses.
 */
public final class BundleKeys {
    private BundleKeys() {
    }

    public static String keyFor(int field) {
        return Util.intToStringMaxRadix(field);
    }
}
