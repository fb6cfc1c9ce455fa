package unnamed;

/**
 * A play-services API client (Api.Client) as its connection uses it.
 */
public final class ApiServiceClient {
    public boolean connected;
    public String disconnectReason;

    public void disconnect(String reason) {
        this.disconnectReason = reason;
        this.connected = false;
    }
}
