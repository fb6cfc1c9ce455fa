/*
 * Wraps a Wire ProtoWriter so bytes can be written without declaring IOException; a write failure
 * is rethrown as UncheckedIOException, which UncheckedProtoAdapter's encode turns back into the
 * IOException.
 */
package unnamed;

import com.squareup.wire.ProtoWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import okio.ByteString;

/** Wire's ProtoWriter as the generated adapters (UncheckedProtoAdapter) write, I/O errors unchecked. */
public final class UncheckedProtoWriter {
    public final ProtoWriter writer;

    public UncheckedProtoWriter(ProtoWriter writer) {
        this.writer = writer;
    }

    public void writeBytes(ByteString bytes) {
        try {
            this.writer.writeBytes(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
