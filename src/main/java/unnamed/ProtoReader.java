package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Wire's ProtoReader as the decompiled adapters (unnamed.ProtoAdapter) read a message, without
 * checked exceptions: beginMessage, endMessage / endMessageAndGetUnknownFields (the unknown
 * fields), skipField / readUnknownField; k, reader and source are the tag and value source
 * (Reader) over the same bytes. Wire's own reader is wire.
 */
public final class ProtoReader {
    public final com.squareup.wire.ProtoReader wire;
    public final Reader k;
    public final Reader reader;
    public final Reader source;

    public ProtoReader(com.squareup.wire.ProtoReader wire) {
        this.wire = wire;
        this.k = new Reader(wire);
        this.reader = this.k;
        this.source = this.k;
    }

    public long beginMessage() {
        try {
            return this.wire.beginMessage();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public UnknownFields endMessage(long token) {
        try {
            return UnknownFields.of(this.wire.endMessageAndGetUnknownFields(token));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public UnknownFields endMessageAndGetUnknownFields(long token) {
        return endMessage(token);
    }

    public void skipField(int tag) {
        this.wire.readUnknownField(tag);
    }

    public void readUnknownField(int tag) {
        this.wire.readUnknownField(tag);
    }
}
