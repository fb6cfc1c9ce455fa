package unnamed;

import androidx.media3.common.util.Util;

/** Media3's bundle-key helper for a group of field numbers: each key is the number in radix 36. */
public final class IntKeys {
    private IntKeys() {
    }

    public static String[] register(int... fields) {
        String[] keys = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            keys[i] = Util.intToStringMaxRadix(fields[i]);
        }
        return keys;
    }
}
