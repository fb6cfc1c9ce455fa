package unnamed;

/** The track is live. */
public final class LiveState extends CallState {
    public static final LiveState INSTANCE = new LiveState();
}
