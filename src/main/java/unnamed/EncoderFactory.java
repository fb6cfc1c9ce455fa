package unnamed;

import com.google.android.datatransport.Encoding;

import java.util.Set;

/**
 * Builds TransportImpl encoders that all share one secret source and buffer pool. Only the
 * encodings in the set given at construction are accepted.
 */
public final class EncoderFactory implements EncoderProvider {
    public final BufferPool bufferPool;
    public final SecretSource secretSource;
    public final Set supportedEncodings;

    public EncoderFactory(Set set, SecretSource secretSource, BufferPool bufferPool) {
        this.supportedEncodings = set;
        this.secretSource = secretSource;
        this.bufferPool = bufferPool;
    }

    public final TransportImpl createEncoder(String passphrase, Encoding encoding, EncoderOptions encoderOptions) {
        // An unsupported encoding fails immediately, and the message lists the supported set.
        if (!this.supportedEncodings.contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", new Object[]{encoding, this.supportedEncodings}));
        }
        return new TransportImpl(this.secretSource, passphrase, encoding, encoderOptions, this.bufferPool);
    }
}
