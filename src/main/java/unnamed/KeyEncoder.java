package unnamed;

import androidx.media3.common.util.Util;

/** Media3's bundle key for one field number: the number in radix 36. */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    public static String encode(int field) {
        return Util.intToStringMaxRadix(field);
    }
}
