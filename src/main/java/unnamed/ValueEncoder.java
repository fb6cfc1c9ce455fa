package unnamed;

import java.io.IOException;

/**
 * Peer of firebase-encoders' ObjectEncoderContext: what an object encoder writes its fields
 * through, each under its field descriptor.
 */
public interface ValueEncoder {
    ValueEncoder add(NativeLibLoader field, Object value) throws IOException;

    ValueEncoder addInt32(NativeLibLoader field, int value) throws IOException;

    ValueEncoder addInt64(NativeLibLoader field, long value) throws IOException;
}
