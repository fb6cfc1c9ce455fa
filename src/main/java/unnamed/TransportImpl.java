package unnamed;

import com.google.android.datatransport.Encoding;

/**
 * Datatransport's TransportImpl as EncoderFactory makes it: one named transport with its context,
 * encoding, transformer and the runtime that sends its events.
 */
public final class TransportImpl {
    public final SecretSource context;
    public final String name;
    public final Encoding encoding;
    public final EncoderOptions transformer;
    public final BufferPool runtime;

    public TransportImpl(SecretSource context, String name, Encoding encoding, EncoderOptions transformer, BufferPool runtime) {
        this.context = context;
        this.name = name;
        this.encoding = encoding;
        this.transformer = transformer;
        this.runtime = runtime;
    }
}
