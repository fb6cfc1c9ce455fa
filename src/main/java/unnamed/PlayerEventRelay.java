package unnamed;

/**
 * Peer of a Media3 player listener that relays events to its player (ActionRunnable 3, 4).
 */
public final class PlayerEventRelay {
    public final PlayerHolder holder;

    public PlayerEventRelay(PlayerHolder holder) {
        this.holder = holder;
    }
}
