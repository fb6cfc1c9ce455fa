package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import okio.ByteString;

/** The tag and value source of a decompiled adapter's reader (ProtoReader.k): Wire's nextTag, readString and readBytes without checked exceptions. */
public final class Reader {
    private final com.squareup.wire.ProtoReader wire;

    Reader(com.squareup.wire.ProtoReader wire) {
        this.wire = wire;
    }

    public int nextTag() {
        try {
            return this.wire.nextTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readString() {
        try {
            return this.wire.readString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ByteString readBytes() {
        try {
            return this.wire.readBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
