package unnamed;

/**
 * A Media3 player listener under its obfuscated name: b is the player internals it reports to.
 */
public final class tf {
    public final PlayerInternals b;

    public tf(PlayerInternals b) {
        this.b = b;
    }
}
