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
 * Wire's ProtoAdapter as the generated adapters extend it, with the short hook names they override
 * and call: c decodes (decode), e and f encode forwards and backwards (encode), j gives the size
 * (encodedSize); h, i and k are encodeWithTag (both writers) and encodedSizeWithTag. STRING is
 * ProtoAdapter.STRING. The reader and writers come wrapped (ProtoMessageReader, UncheckedProtoWriter, ReverseWriter); their
 * I/O errors reach Wire as IOExceptions.
 */
public abstract class UncheckedProtoAdapter extends ProtoAdapter<Object> {
    public static final UncheckedProtoAdapter STRING = new Builtin(ProtoAdapter.STRING, FieldEncoding.LENGTH_DELIMITED);

    protected UncheckedProtoAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, identity);
    }

    public abstract Object c(ProtoMessageReader reader);

    public abstract void e(UncheckedProtoWriter writer, Object value);

    public abstract void f(ReverseWriter writer, Object value);

    public abstract int j(Object value);

    public final void h(UncheckedProtoWriter writer, int tag, Object value) {
        try {
            encodeWithTag(writer.writer, tag, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void i(ReverseWriter writer, int tag, Object value) {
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
            e(new UncheckedProtoWriter(writer), value);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        try {
            f(new ReverseWriter(writer), value);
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

    /** One of Wire's built-in adapters seen as an UncheckedProtoAdapter. */
    private static final class Builtin extends UncheckedProtoAdapter {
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
        public void e(UncheckedProtoWriter writer, Object value) {
            try {
                this.delegate.encode(writer.writer, value);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void f(ReverseWriter writer, Object value) {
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
