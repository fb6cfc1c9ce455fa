package unnamed;

import com.squareup.wire.ReverseProtoWriter;
import okio.ByteString;

/** Wire's ReverseProtoWriter under its obfuscated name, as the generated adapters (UncheckedProtoAdapter) write back to front: s is writeBytes. */
public final class os2 {
    public final ReverseProtoWriter writer;

    public os2(ReverseProtoWriter writer) {
        this.writer = writer;
    }

    public void s(ByteString bytes) {
        this.writer.writeBytes(bytes);
    }
}
