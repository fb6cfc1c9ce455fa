package unnamed;

/**
 * Stand-in for a RealtimeKit socket message: its event code and payload.
 */
public final class SocketFrame {
    public final int event;
    public final byte[] payload;

    public SocketFrame(int event, byte[] payload) {
        this.event = event;
        this.payload = payload;
    }
}
