package unnamed;

/** Datatransport's Transformer (event to bytes) as EncoderFactory passes it on. */
public interface EncoderOptions {
}
