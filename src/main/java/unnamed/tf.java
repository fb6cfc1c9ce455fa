package unnamed;

/**
 * A Media3 player listener under its obfuscated name: b is the player internals it reports to.
 */
public final class tf {
    public final yw0 b;

    public tf(yw0 b) {
        this.b = b;
    }
}
