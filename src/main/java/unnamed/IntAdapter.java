/*
 * Wraps one Wire ProtoAdapter as this package's ProtoAdapter: reads, writes and sizes go straight
 * to the delegate, using the Wire reader or writer held by each ProtoReader or ProtoWriter.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import java.io.IOException;
import java.io.UncheckedIOException;

/** One of Wire's built-in scalar adapters (BOOL, INT32, BYTES, STRING) seen as an unnamed.ProtoAdapter. */
public class IntAdapter extends ProtoAdapter {
    private final com.squareup.wire.ProtoAdapter delegate;

    IntAdapter(com.squareup.wire.ProtoAdapter delegate, FieldEncoding fieldEncoding) {
        // Type, syntax and identity are copied from the delegate; only the field encoding comes
        // from the caller.
        super(fieldEncoding, delegate.getType(), delegate.getSyntax(), delegate.getIdentity());
        this.delegate = delegate;
    }

    @Override
    public final Object readFrom(ProtoReader reader) {
        try {
            // A checked IOException from Wire is rethrown as UncheckedIOException, keeping it as
            // the cause.
            return this.delegate.decode(reader.wire);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public final void writeTo(ProtoWriter writer, Object value) {
        try {
            // Write failures are wrapped the same way as read failures.
            this.delegate.encode(writer.wire, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public final int encodedSize(Object value) {
        return this.delegate.encodedSize(value);
    }
}
