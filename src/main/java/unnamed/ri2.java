package unnamed;

/**
 * The shrinker's outlined call under another obfuscated name (ei3's static block): each number
 * made into its field key, as Outlines.precomputeKeys.
 */
public final class ri2 {
    private ri2() {
    }

    public static void s(int a, int b, int c, int d, int e) {
        Outlines.precomputeKeys(a, b, c, d, e);
    }
}
