package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import java.io.UncheckedIOException;
import kotlin.reflect.KClass;

/**
 * Wire's ProtoAdapter under its obfuscated name, as the generated adapters extend it: c decodes
 * (decode), e and f encode forwards and backwards (encode), j gives the size (encodedSize); h, i and
 * k are encodeWithTag (both writers) and encodedSizeWithTag. p is ProtoAdapter.STRING. The reader
 * and writers come wrapped (ProtoMessageReader, h32, os2); their I/O errors reach Wire as IOExceptions.
 */
public abstract class km2 extends ProtoAdapter<Object> {
    public static final km2 p = new Builtin(ProtoAdapter.STRING, FieldEncoding.LENGTH_DELIMITED);

    protected km2(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, identity);
    }

    public abstract Object c(ProtoMessageReader reader);

    public abstract void e(h32 writer, Object value);

    public abstract void f(os2 writer, Object value);

    public abstract int j(Object value);

    public final void h(h32 writer, int tag, Object value) {
        try {
            encodeWithTag(writer.writer, tag, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void i(os2 writer, int tag, Object value) {
        try {
            encodeWithTag(writer.writer, tag, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final int k(int tag, Object value) {
        return encodedSizeWithTag(tag, value);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        try {
            return c(new ProtoMessageReader(reader));
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        try {
            e(new h32(writer), value);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        try {
            f(new os2(writer), value);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public final int encodedSize(Object value) {
        return j(value);
    }

    /** The generated adapters keep no redact (nothing of theirs calls it). */
    @Override
    public Object redact(Object value) {
        throw new UnsupportedOperationException("redact");
    }

    /** One of Wire's built-in adapters seen as a km2. */
    private static final class Builtin extends km2 {
        private final ProtoAdapter delegate;

        Builtin(ProtoAdapter delegate, FieldEncoding fieldEncoding) {
            super(fieldEncoding, delegate.getType(), delegate.getSyntax(), delegate.getIdentity());
            this.delegate = delegate;
        }

        @Override
        public Object c(ProtoMessageReader reader) {
            try {
                return this.delegate.decode(reader.reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void e(h32 writer, Object value) {
            try {
                this.delegate.encode(writer.writer, value);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void f(os2 writer, Object value) {
            try {
                this.delegate.encode(writer.writer, value);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public int j(Object value) {
            return this.delegate.encodedSize(value);
        }
    }
}
