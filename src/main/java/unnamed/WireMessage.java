package unnamed;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/**
 * Peer of Wire's com.squareup.wire.Message: a() gives the unknown fields (the accessor name the
 * generated adapters call, as on unnamed.Message) and cachedHashCode caches the hash code (0 = not
 * yet computed). These messages have no builders, so newBuilder() fails as Wire's own Kotlin output
 * does.
 */
public abstract class WireMessage extends com.squareup.wire.Message {
    public transient int cachedHashCode;

    protected WireMessage(ProtoAdapter adapter, ByteString unknownFields) {
        super(adapter, unknownFields);
    }

    /** The unknown fields (Wire's unknownFields()). */
    public final WireByteString a() {
        return WireByteString.of(unknownFields());
    }

    @Override
    public com.squareup.wire.Message.Builder newBuilder() {
        throw new AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin");
    }
}
