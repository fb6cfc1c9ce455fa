package unnamed;

/**
 * The shrinker's outlined call of a bundleable's static block: each number made into its field
 * key (Media3 Util.intToStringMaxRadix), as TimelineWindow's static block calls it.
 */
public final class Outlines {
    private Outlines() {
    }

    public static void precomputeKeys(int a, int b, int c, int d, int e) {
        ks3.J(a);
        ks3.J(b);
        ks3.J(c);
        ks3.J(d);
        ks3.J(e);
    }
}
