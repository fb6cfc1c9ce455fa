package unnamed;

/**
 * Notified when a Connection connects, disconnects or transfers data.
 */
public interface ConnectionListener {

    void onConnect(Connection connection, boolean ok);

    void onDisconnect(Connection connection, boolean graceful);

    void onTransfer(Connection connection, boolean out, int size);
}
