package unnamed;

/**
 * An action on a socket connection (ConfigurableFactory 26 sends an error message, other kinds
 * reset the connection). The connection and message types are nested here.
 */
public interface Action {
    void invoke(Object target);

    /**
     * A socket connection: close, reset, or send a message.
     */
    interface Connection {
        void close();

        void reset();

        void send(ErrorMessage message);
    }

    /**
     * Completion handle carried by an ErrorMessage; kind tags its origin.
     */
    final class Deferred {
        public final int kind;
        public volatile boolean completed;

        public Deferred(int kind) {
            this.kind = kind;
        }
    }

    /**
     * An error message sent on a connection: its type, completion handle and close code (1003:
     * the data cannot be accepted).
     */
    final class ErrorMessage {
        public final int type;
        public final Deferred deferred;
        public final int code;

        public ErrorMessage(int type, Deferred deferred, int code) {
            this.type = type;
            this.deferred = deferred;
            this.code = code;
        }
    }
}
