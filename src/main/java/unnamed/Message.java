package unnamed;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/**
 * Peer of Wire's com.squareup.wire.Message as the generated Kotlin messages extend it: the hash
 * code is cached in Wire's own hashCode field. These messages have no builders, so newBuilder()
 * fails as Wire's own Kotlin output does.
 */
public abstract class Message extends com.squareup.wire.Message {

    /** The hash code cache under the name some generated messages use (0 = not yet computed). */
    public transient int memoizedHashCode;

    protected Message(ProtoAdapter adapter, ByteString unknownFields) {
        super(adapter, unknownFields);
    }

    @Override
    public UnknownFields unknownFields() {
        return UnknownFields.of(super.unknownFields());
    }

    /** The unknown fields under the accessor name the adapters call (WireMessage's a()). */
    public final WireByteString a() {
        return WireByteString.of(super.unknownFields());
    }

    @Override
    public com.squareup.wire.Message.Builder newBuilder() {
        throw new AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin");
    }
}
