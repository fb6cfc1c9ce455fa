package unnamed;

/** Stand-in for the live-room client's socket request handler: receives the frames of the event ids it is registered for. */
public interface RequestHandler extends ByteChunkReceiver {
}
