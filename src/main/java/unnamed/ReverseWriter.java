package unnamed;

import com.squareup.wire.ReverseProtoWriter;
import okio.ByteString;

/** Wire's ReverseProtoWriter as the generated adapters (UncheckedProtoAdapter) write back to front. */
public final class ReverseWriter {
    public final ReverseProtoWriter writer;

    public ReverseWriter(ReverseProtoWriter writer) {
        this.writer = writer;
    }

    public void writeBytes(ByteString bytes) {
        this.writer.writeBytes(bytes);
    }
}
