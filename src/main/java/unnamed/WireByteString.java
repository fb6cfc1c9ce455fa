package unnamed;

import okio.ByteString;

/**
 * okio's ByteString as the type of a Wire message's unknown fields (and of its bytes fields);
 * EMPTY is the empty one (ByteString.EMPTY).
 */
public class WireByteString extends UnknownFields {
    public static final WireByteString EMPTY = new WireByteString(new byte[0]);

    public WireByteString(byte[] data) {
        super(data);
    }

    /** The number of bytes (ByteString's size()). */
    public final int byteCount() {
        return size();
    }

    /** The same bytes as a WireByteString (the value itself when it already is one). */
    public static WireByteString of(ByteString bytes) {
        if (bytes instanceof WireByteString) {
            return (WireByteString) bytes;
        }
        return bytes.size() == 0 ? EMPTY : new WireByteString(bytes.toByteArray());
    }
}
