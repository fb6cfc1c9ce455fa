package unnamed;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/**
 * Peer of Wire's com.squareup.wire.Message as the generated Kotlin messages use it: the unknown
 * fields through getUnknownFields() and the hash code cached in memoizedHashCode (0 = not yet
 * computed). These messages have no builders, so newBuilder() fails as Wire's own Kotlin output
 * does.
 */
public abstract class Message2 extends com.squareup.wire.Message {
    public transient int memoizedHashCode;
    /** The same cache under the name some generated messages use. */
    public transient int cachedHashCode;
    public transient int memoizedHash;

    protected Message2(ProtoAdapter adapter, ByteString unknownFields) {
        super(adapter, unknownFields);
    }

    @Override
    public UnknownFields unknownFields() {
        return UnknownFields.of(super.unknownFields());
    }

    public final UnknownFields getUnknownFields() {
        return unknownFields();
    }

    @Override
    public com.squareup.wire.Message.Builder newBuilder() {
        throw new AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin");
    }
}
