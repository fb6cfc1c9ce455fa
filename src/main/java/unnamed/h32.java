package unnamed;

import com.squareup.wire.ProtoWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import okio.ByteString;

/** Wire's ProtoWriter under its obfuscated name, as the generated adapters (km2) write: F is writeBytes. */
public final class h32 {
    public final ProtoWriter writer;

    public h32(ProtoWriter writer) {
        this.writer = writer;
    }

    public void F(ByteString bytes) {
        try {
            this.writer.writeBytes(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
