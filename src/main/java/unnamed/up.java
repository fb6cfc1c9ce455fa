package unnamed;

import com.squareup.wire.ProtoReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/** The tag and value source of an obfuscated Wire reader (vi2.k): g() is nextTag, l() readString. */
public final class up {
    private final ProtoReader reader;

    up(ProtoReader reader) {
        this.reader = reader;
    }

    public int g() {
        try {
            return this.reader.nextTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String l() {
        try {
            return this.reader.readString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
