package unnamed;

/** An event of the live-room client's data channel (MessageReceived). */
public interface MessageEvent {
}
