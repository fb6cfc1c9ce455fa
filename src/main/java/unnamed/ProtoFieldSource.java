package unnamed;

import com.squareup.wire.ProtoReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/** The tag and value source of a wrapped Wire reader (ProtoMessageReader.source): nextTag() and readString(). */
public final class ProtoFieldSource {
    private final ProtoReader reader;

    ProtoFieldSource(ProtoReader reader) {
        this.reader = reader;
    }

    public int nextTag() {
        try {
            return this.reader.nextTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readString() {
        try {
            return this.reader.readString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
