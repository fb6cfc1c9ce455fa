package unnamed;

/**
 * Pushes a sender's state into its sink (ActionRunnable 15).
 */
public final class SendController {
    public final Sink sink;

    public SendController(Sink sink) {
        this.sink = sink;
    }

    public interface Sink {
        void update(Object state);
    }
}
