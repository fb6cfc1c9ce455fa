package unnamed;

/**
 * A request naming the sender whose state SendController pushes (ActionRunnable 15).
 */
public final class SendRequest {
    public final Sender sender;

    public SendRequest(Sender sender) {
        this.sender = sender;
    }

    public static final class Sender {
        public volatile Object state;
    }
}
