package unnamed;

/** Datatransport's TransportInternal, the runtime that sends a transport's events, as EncoderFactory passes it on. */
public interface BufferPool {
}
