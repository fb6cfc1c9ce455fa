package unnamed;

/** The track has ended. */
public final class EndedState extends CallState {
    public static final EndedState INSTANCE = new EndedState();
}
