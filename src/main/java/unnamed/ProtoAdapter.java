package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import java.io.IOException;
import java.io.UncheckedIOException;
import kotlin.reflect.KClass;
import okio.Buffer;

/**
 * Wire's ProtoAdapter as the decompiled adapters extend it, without checked exceptions: they read
 * through unnamed.ProtoReader, write through unnamed.ProtoWriter (forwards) and ViewTintHelper or
 * unnamed.ReverseProtoWriter (back to front). Each adapter names Wire's members its own way, so
 * each member answers to those names: decode / c / read / readFrom, encode / e / write / writeTo,
 * encode(ViewTintHelper) / f / writeSized / writeFields / encodeReverse, encodedSize / j /
 * getSerializedSize, and the
 * tagged forms. An adapter overrides one name of each; Wire reaches it through its own members.
 * BOOL, STRING, BYTES and INT32 (f, stringAdapter, p) are Wire's built-in adapters.
 */
public abstract class ProtoAdapter extends com.squareup.wire.ProtoAdapter<Object> {
    public static final IntAdapter BOOL = new IntAdapter(com.squareup.wire.ProtoAdapter.BOOL, FieldEncoding.VARINT);
    public static final IntAdapter f = BOOL;
    public static final IntAdapter INT32 = new IntAdapter(com.squareup.wire.ProtoAdapter.INT32, FieldEncoding.VARINT);
    public static final IntAdapter BYTES = new IntAdapter(com.squareup.wire.ProtoAdapter.BYTES, FieldEncoding.LENGTH_DELIMITED);
    public static final StringAdapter STRING = new StringAdapter();
    public static final StringAdapter stringAdapter = STRING;
    public static final StringAdapter p = STRING;

    protected ProtoAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, identity);
    }

    // Reading: decode -> c -> read -> readFrom.

    public Object decode(ProtoReader reader) {
        return c(reader);
    }

    public Object c(ProtoReader reader) {
        return read(reader);
    }

    public Object read(ProtoReader reader) {
        return readFrom(reader);
    }

    public Object readFrom(ProtoReader reader) {
        throw new UnsupportedOperationException(getClass().getName() + " reads nothing");
    }

    // Writing forwards: encode -> e -> write -> writeTo.

    public void encode(ProtoWriter writer, Object value) {
        e(writer, value);
    }

    public void e(ProtoWriter writer, Object value) {
        write(writer, value);
    }

    public void write(ProtoWriter writer, Object value) {
        writeTo(writer, value);
    }

    public void writeTo(ProtoWriter writer, Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " writes nothing");
    }

    // Writing back to front: encode -> f -> writeSized -> writeFields -> encodeReverse, whose
    // default writes the forward encoding as one block (the same bytes).

    public void encode(ViewTintHelper writer, Object value) {
        f(writer, value);
    }

    public void f(ViewTintHelper writer, Object value) {
        writeSized(writer, value);
    }

    public void writeSized(ViewTintHelper writer, Object value) {
        writeFields(writer, value);
    }

    public void writeFields(ViewTintHelper writer, Object value) {
        encodeReverse(writer, value);
    }

    public void encodeReverse(ViewTintHelper writer, Object value) {
        writer.writeAll(UnknownFields.of(forwardBytes(value)));
    }

    public void encode(ReverseProtoWriter writer, Object value) {
        writer.writeBytes(forwardBytes(value));
    }

    /** The value as the forward writer encodes it. */
    private okio.ByteString forwardBytes(Object value) {
        Buffer buffer = new Buffer();
        encode(new ProtoWriter(new com.squareup.wire.ProtoWriter(buffer)), value);
        return buffer.readByteString();
    }

    public int encodedSize(Object value) {
        return j(value);
    }

    public int j(Object value) {
        return getSerializedSize(value);
    }

    public int getSerializedSize(Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " has no size");
    }

    // Tagged fields.

    public final void encodeWithTag(ProtoWriter writer, int tag, Object value) {
        try {
            encodeWithTag(writer.wire, tag, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void h(ProtoWriter writer, int tag, Object value) {
        encodeWithTag(writer, tag, value);
    }

    public final void writeWithTag(ProtoWriter writer, int tag, Object value) {
        encodeWithTag(writer, tag, value);
    }

    public final void writeTagged(ProtoWriter writer, int tag, Object value) {
        encodeWithTag(writer, tag, value);
    }

    public final void encodeWithTag(ReverseProtoWriter writer, int tag, Object value) {
        try {
            encodeWithTag(writer.wire, tag, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The field's tagged bytes, written back to front as one block. */
    public final void encodeWithTag(ViewTintHelper writer, int tag, Object value) {
        Buffer buffer = new Buffer();
        try {
            encodeWithTag(new com.squareup.wire.ProtoWriter(buffer), tag, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        writer.writeAll(UnknownFields.of(buffer.readByteString()));
    }

    public final void i(ViewTintHelper writer, int tag, Object value) {
        encodeWithTag(writer, tag, value);
    }

    public final void writeSizedWithTag(ViewTintHelper writer, int tag, Object value) {
        encodeWithTag(writer, tag, value);
    }

    public final void writeTaggedReverse(ViewTintHelper writer, int tag, Object value) {
        encodeWithTag(writer, tag, value);
    }

    public final int k(int tag, Object value) {
        return encodedSizeWithTag(tag, value);
    }

    public final int sizeWithTag(int tag, Object value) {
        return encodedSizeWithTag(tag, value);
    }

    // Wire's own members, reaching the adapter's.

    @Override
    public final Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
        try {
            return decode(new ProtoReader(reader));
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public final void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
        try {
            encode(new ProtoWriter(writer), value);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public final void encode(com.squareup.wire.ReverseProtoWriter writer, Object value) throws IOException {
        try {
            encode(new ReverseProtoWriter(writer), value);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    /** The decompiled adapters keep no redact (nothing of theirs calls it). */
    @Override
    public Object redact(Object value) {
        throw new UnsupportedOperationException("redact");
    }
}
