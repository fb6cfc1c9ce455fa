package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import java.util.function.Function;
import kotlin.jvm.internal.Reflection;
import okio.ByteString;

/**
 * A Wire message (proto3) of the live-room client whose own fields are in no file (ChatMessage,
 * ErrorInfo, PeerLocation, PeerCapabilities): every field read is kept as an unknown field, so
 * the message is written back byte for byte. Equal when the bytes are equal.
 */
public abstract class OpaqueMessage extends com.squareup.wire.Message {

    protected OpaqueMessage(ProtoAdapter adapter, ByteString unknownFields) {
        super(adapter, unknownFields);
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || (other != null && other.getClass() == getClass()
                && unknownFields().equals(((OpaqueMessage) other).unknownFields()));
    }

    @Override
    public final int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "{}";
    }

    @Override
    public com.squareup.wire.Message.Builder newBuilder() {
        throw new AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin");
    }

    /** The adapter of such a message type: it reads and writes the unknown fields only. */
    static <M extends OpaqueMessage> ProtoAdapter<M> adapter(Class<M> type, Function<ByteString, M> create) {
        return new ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, Reflection.getOrCreateKotlinClass(type), (String) null, Syntax.PROTO_3) {
            @Override
            public int encodedSize(M value) {
                return value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, M value) throws IOException {
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public M decode(ProtoReader reader) throws IOException {
                long token = reader.beginMessage();
                int tag;
                while ((tag = reader.nextTag()) != -1) {
                    reader.readUnknownField(tag);
                }
                return create.apply(reader.endMessageAndGetUnknownFields(token));
            }

            @Override
            public M redact(M value) {
                return create.apply(ByteString.EMPTY);
            }
        };
    }
}
