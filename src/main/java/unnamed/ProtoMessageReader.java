package unnamed;

import com.squareup.wire.ProtoReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Wire's ProtoReader, wrapped as the generated adapters (UncheckedProtoAdapter) read a message: beginMessage,
 * endMessageAndGetUnknownFields and readUnknownField as Wire's; source is the tag and value source
 * (ProtoFieldSource) over the same reader.
 */
public final class ProtoMessageReader {
    public final ProtoReader reader;
    public final Object source;

    public ProtoMessageReader(ProtoReader reader) {
        this.reader = reader;
        this.source = new ProtoFieldSource(reader);
    }

    public long beginMessage() {
        try {
            return this.reader.beginMessage();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public WireByteString endMessageAndGetUnknownFields(long token) {
        try {
            return WireByteString.of(this.reader.endMessageAndGetUnknownFields(token));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void readUnknownField(int tag) {
        this.reader.readUnknownField(tag);
    }
}
