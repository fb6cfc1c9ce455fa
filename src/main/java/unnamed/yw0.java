package unnamed;

/**
 * Media3 player internals under obfuscated names: k is the player, whose t is its analytics
 * collector (DispatchRunnable3 0).
 */
public final class yw0 {
    public final Player k;

    public yw0(Player k) {
        this.k = k;
    }

    public static final class Player {
        public final DefaultAnalyticsCollector t;

        public Player(DefaultAnalyticsCollector t) {
            this.t = t;
        }
    }
}
