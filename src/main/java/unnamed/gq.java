package unnamed;

import okio.ByteString;

/**
 * okio's ByteString under its obfuscated name, as the type of a Wire message's unknown fields;
 * gq.n is ByteString.EMPTY.
 */
public class gq extends UnknownFields {
    public static final gq n = new gq(new byte[0]);

    public gq(byte[] data) {
        super(data);
    }

    /** The number of bytes (ByteString's size()). */
    public final int d() {
        return size();
    }

    /** The same bytes as a gq (the value itself when it already is one). */
    public static gq of(ByteString bytes) {
        if (bytes instanceof gq) {
            return (gq) bytes;
        }
        return bytes.size() == 0 ? n : new gq(bytes.toByteArray());
    }
}
