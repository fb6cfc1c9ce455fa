package unnamed;

import okio.ByteString;

/**
 * Peer of okio's ByteString under the name the Wire messages give their unknown fields: the bytes
 * of the fields a message's adapter did not know, kept so they are written back unchanged.
 */
public class UnknownFields extends ByteString {
    public static final UnknownFields EMPTY = new UnknownFields(new byte[0]);

    public UnknownFields(byte[] data) {
        super(data);
    }

    /** The same bytes as an UnknownFields (the value itself when it already is one). */
    public static UnknownFields of(ByteString bytes) {
        if (bytes instanceof UnknownFields) {
            return (UnknownFields) bytes;
        }
        return bytes.size() == 0 ? EMPTY : new UnknownFields(bytes.toByteArray());
    }

    /** The number of bytes, under the name Wire's size helpers give it. */
    public int encodedSize() {
        return size();
    }

    /** The number of bytes (ViewTintHelper.writeAll reads it as remaining()). */
    public int remaining() {
        return size();
    }

    /** Copies byteCount bytes from offset into target at targetOffset (okio's copyInto). */
    public void copyTo(int offset, int targetOffset, int byteCount, byte[] target) {
        copyInto(offset, target, targetOffset, byteCount);
    }
}
