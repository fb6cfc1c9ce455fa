package unnamed;

import java.io.IOException;

/**
 * Peer of firebase-encoders' Encoder: writes value into the encoder context it is given.
 */
public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
