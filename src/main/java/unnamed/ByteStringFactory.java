package unnamed;

import okio.ByteString;

/** Okio's ByteString.encodeUtf8, giving the string's bytes as the ByteString's data. */
public final class ByteStringFactory {
    public final byte[] data;

    private ByteStringFactory(byte[] data) {
        this.data = data;
    }

    public static ByteStringFactory encodeUtf8(String s) {
        return new ByteStringFactory(ByteString.encodeUtf8(s).toByteArray());
    }
}
