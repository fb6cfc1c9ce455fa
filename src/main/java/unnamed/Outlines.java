package unnamed;

import androidx.media3.common.util.Util;

/**
 * The shrinker's outlined call of a bundleable's static block: each number made into its field
 * key (Media3 Util.intToStringMaxRadix), as TimelineWindow's static block calls it.
 */
public final class Outlines {
    private Outlines() {
    }

    public static void precomputeKeys(int a, int b, int c, int d, int e) {
        Util.intToStringMaxRadix(a);
        Util.intToStringMaxRadix(b);
        Util.intToStringMaxRadix(c);
        Util.intToStringMaxRadix(d);
        Util.intToStringMaxRadix(e);
    }
}
