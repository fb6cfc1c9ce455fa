package unnamed;

import java.io.IOException;

/** Peer of protobuf-lite's InvalidProtocolBufferException as CodedReader.pushLimit throws it. */
public class InvalidLimitException extends IOException {
    public InvalidLimitException(String message) {
        super(message);
    }
}
