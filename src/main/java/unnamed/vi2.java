package unnamed;

import com.squareup.wire.ProtoReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Wire's ProtoReader under its obfuscated name, as the generated adapters (km2) read a message:
 * k() is beginMessage, m(token) endMessageAndGetUnknownFields, q(tag) readUnknownField; the field
 * k is the tag and value source (ProtoFieldSource) over the same reader.
 */
public final class vi2 {
    public final ProtoReader reader;
    public final Object k;

    public vi2(ProtoReader reader) {
        this.reader = reader;
        this.k = new ProtoFieldSource(reader);
    }

    public long k() {
        try {
            return this.reader.beginMessage();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public gq m(long token) {
        try {
            return gq.of(this.reader.endMessageAndGetUnknownFields(token));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void q(int tag) {
        this.reader.readUnknownField(tag);
    }
}
