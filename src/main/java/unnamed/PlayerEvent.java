package unnamed;

/**
 * An event a PlayerEventRelay appends to its player's listener list (ActionRunnable 4).
 */
public final class PlayerEvent {
    public final Object value;

    public PlayerEvent(Object value) {
        this.value = value;
    }
}
