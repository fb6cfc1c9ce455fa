package unnamed;

/** Stand-in for the live-room client's socket response handler: receives the replies and broadcasts of the event ids it is registered for. */
public interface ResponseHandler extends ByteChunkReceiver {
}
