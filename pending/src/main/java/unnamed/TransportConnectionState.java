/*
 * Immutable pair of a transport's ConnectionState and a flag telling whether it reconnected.
 */
package unnamed;

public final class TransportConnectionState {
    public final ConnectionState state;
    public final boolean reconnected;

    public TransportConnectionState(ConnectionState state, boolean reconnected) {
        this.state = state;
        this.reconnected = reconnected;
    }

    /**
     * The no-argument form is the starting value: a new connection that has not reconnected.
     */
    public TransportConnectionState() {
        this(ConnectionState.NEW, false);
    }

    @Override
    public final String toString() {
        return "TransportConnectionState(state=" + this.state + ", reconnected=" + this.reconnected + ")";
    }
}
