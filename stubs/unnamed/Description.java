/*
 * Encodes and decodes a proto3 message of two strings (tag 1 type, tag 2 sdp) through Wire's
 * ProtoAdapter; as in Wire's generated code, each field is written only when it is non-empty,
 * fields under other tags are kept as unknown bytes, and redact drops only those unknown bytes.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import okio.ByteString;

/**
 * Stand-in for the live-room client library's SFU SessionDescription proto message (Wire,
 * proto3): type = 1 ("offer"/"answer"), sdp = 2. Only what the app's requests use: it is carried
 * inside CreateTransportRequest and ProducerCreateRequest.
 */
public final class Description extends Message {
    public static final ProtoAdapter<Description> ADAPTER = new ProtoAdapter<Description>(FieldEncoding.LENGTH_DELIMITED, Reflection.getOrCreateKotlinClass(Description.class), (String) null, Syntax.PROTO_3, (Description) null) {
        @Override
        public int encodedSize(Description value) {
            int size = value.unknownFields().size();
            if (!value.type.equals("")) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type);
            }
            if (!value.sdp.equals("")) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdp);
            }
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, Description value) throws IOException {
            if (!value.type.equals("")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
            }
            if (!value.sdp.equals("")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdp);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Description decode(ProtoReader reader) throws IOException {
            String type = "";
            String sdp = "";
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                if (tag == 1) {
                    type = ProtoAdapter.STRING.decode(reader);
                } else if (tag == 2) {
                    sdp = ProtoAdapter.STRING.decode(reader);
                } else {
                    reader.readUnknownField(tag);
                }
            }
            return new Description(type, sdp, reader.endMessageAndGetUnknownFields(token));
        }

        @Override
        public Description redact(Description value) {
            return new Description(value.type, value.sdp, ByteString.EMPTY);
        }
    };

    public final String type;
    public final String sdp;

    public Description(String type, String sdp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.sdp = sdp;
    }

    public Description(String type, String sdp) {
        this(type, sdp, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Description)) {
            return false;
        }
        Description that = (Description) other;
        return unknownFields().equals(that.unknownFields()) && type.equals(that.type) && sdp.equals(that.sdp);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = ((unknownFields().hashCode() * 37 + type.hashCode()) * 37) + sdp.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        ArrayList<String> parts = new ArrayList<>();
        parts.add("type=" + com.squareup.wire.internal.Internal.sanitize(type));
        parts.add("sdp=" + com.squareup.wire.internal.Internal.sanitize(sdp));
        return CollectionsKt.joinToString(parts, ", ", "Description{", "}", -1, "...", null);
    }
}
