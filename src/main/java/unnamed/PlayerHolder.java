package unnamed;

/**
 * Holds the player a PlayerEventRelay reports to: its analytics sink and its listener list.
 */
public final class PlayerHolder {
    public final Player player;

    public PlayerHolder(Player player) {
        this.player = player;
    }

    public static final class Player {
        public final AnalyticsSink analytics;
        public final EventChain transform;

        public Player(AnalyticsSink analytics, EventChain transform) {
            this.analytics = analytics;
            this.transform = transform;
        }
    }
}
