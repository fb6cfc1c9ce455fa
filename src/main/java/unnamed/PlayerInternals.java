package unnamed;

/**
 * Media3 player internals: the player, with its analytics collector (read by DispatchRunnable3
 * kind 0).
 */
public final class PlayerInternals {
    public final Player player;

    public PlayerInternals(Player player) {
        this.player = player;
    }

    public static final class Player {
        public final DefaultAnalyticsCollector analyticsCollector;

        public Player(DefaultAnalyticsCollector analyticsCollector) {
            this.analyticsCollector = analyticsCollector;
        }
    }
}
