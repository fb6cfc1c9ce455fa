package unnamed;

/**
 * A Media3 player listener: internals is the player internals it reports to.
 */
public final class PlayerInternalsListener {
    public final PlayerInternals internals;

    public PlayerInternalsListener(PlayerInternals internals) {
        this.internals = internals;
    }
}
