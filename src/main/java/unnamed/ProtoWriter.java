package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import okio.ByteString;

/** Wire's ProtoWriter as the decompiled adapters (unnamed.ProtoAdapter) write, without checked exceptions: writeBytes, under each name they call it by. */
public final class ProtoWriter {
    public final com.squareup.wire.ProtoWriter wire;

    public ProtoWriter(com.squareup.wire.ProtoWriter wire) {
        this.wire = wire;
    }

    public void writeBytes(ByteString bytes) {
        try {
            this.wire.writeBytes(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeUnknownFields(ByteString bytes) {
        writeBytes(bytes);
    }

    public void F(ByteString bytes) {
        writeBytes(bytes);
    }
}
