/*
 * Encodes, sizes, decodes and redacts ProducerCreateRequest for Wire in proto3 style. Kind, msid
 * and the two flags are skipped at their defaults, and the three trailing strings are written
 * whenever they are non-null. Unknown fields that were read in are kept and written back after the
 * known ones. encodedSize and encode must skip exactly the same fields, or the length Wire writes
 * for this message will disagree with its bytes.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import kotlin.reflect.KClass;

/**
 * Wire adapter of ProducerCreateRequest (proto3): kind = 1, paused = 2,
 * screen_share = 3, description = 4 (Description), msid = 5, app_data = 6, mime_type = 7,
 * producing_transport_id = 8 (the last three optional strings). Scalars at their default value are
 * not written.
 */
public final class ProducerCreateRequestAdapter extends ProtoAdapter<ProducerCreateRequest> {

    public ProducerCreateRequestAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (ProducerCreateRequest) identity);
    }

    @Override
    public int encodedSize(ProducerCreateRequest value) {
        // Unknown fields are counted first because encode appends them verbatim after the known
        // fields.
        int size = value.unknownFields().size();
        // kind must be non-null; an empty string is proto3's default and takes no bytes. For kind
        // "audio" the field costs 7 bytes: one key byte (tag 1, length-delimited), one length byte
        // and five characters.
        if (!value.kind.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.kind);
        }
        // Only true is written; a set flag costs 2 bytes, the key plus one varint byte.
        if (value.paused) {
            size += ProtoAdapter.BOOL.encodedSizeWithTag(2, true);
        }
        if (value.screenShare) {
            size += ProtoAdapter.BOOL.encodedSizeWithTag(3, true);
        }
        size += Description.ADAPTER.encodedSizeWithTag(4, value.description);
        if (!value.msid.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.msid);
        }
        // Wire's tagged helpers count and write nothing for null, so these optional strings vanish
        // when unset, but an empty non-null string is still written.
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.appData);
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.mimeType);
        return size + ProtoAdapter.STRING.encodedSizeWithTag(8, value.producingTransportId);
    }

    @Override
    public void encode(ProtoWriter writer, ProducerCreateRequest value) throws IOException {
        if (!value.kind.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.kind);
        }
        if (value.paused) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, true);
        }
        if (value.screenShare) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, true);
        }
        Description.ADAPTER.encodeWithTag(writer, 4, value.description);
        if (!value.msid.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msid);
        }
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.appData);
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.mimeType);
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.producingTransportId);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProducerCreateRequest decode(ProtoReader reader) throws IOException {
        // The defaults mirror the skipped values, so an absent field decodes to the same value
        // encode left out; the optional strings start null to keep an absent field apart from "".
        String kind = "";
        boolean paused = false;
        boolean screenShare = false;
        Description description = null;
        String msid = "";
        String appData = null;
        String mimeType = null;
        String producingTransportId = null;
        long token = reader.beginMessage();
        int tag;
        // Fields may arrive in any order, and a repeated tag overwrites the earlier value, so the
        // last occurrence wins.
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: kind = ProtoAdapter.STRING.decode(reader); break;
                case 2: paused = ProtoAdapter.BOOL.decode(reader); break;
                case 3: screenShare = ProtoAdapter.BOOL.decode(reader); break;
                case 4: description = Description.ADAPTER.decode(reader); break;
                case 5: msid = ProtoAdapter.STRING.decode(reader); break;
                case 6: appData = ProtoAdapter.STRING.decode(reader); break;
                case 7: mimeType = ProtoAdapter.STRING.decode(reader); break;
                case 8: producingTransportId = ProtoAdapter.STRING.decode(reader); break;
                // Unrecognised tags are kept by the reader rather than dropped, and they come back
                // from endMessageAndGetUnknownFields.
                default: reader.readUnknownField(tag);
            }
        }
        WireByteString unknownFields = WireByteString.of(reader.endMessageAndGetUnknownFields(token));
        return new ProducerCreateRequest(kind, paused, screenShare, description, msid, appData, mimeType, producingTransportId, unknownFields);
    }

    @Override
    public ProducerCreateRequest redact(ProducerCreateRequest value) {
        // Redaction keeps every known field, redacts the nested description only when it is
        // present, and discards the unknown fields.
        Description description = value.description != null ? Description.ADAPTER.redact(value.description) : null;
        return new ProducerCreateRequest(value.kind, value.paused, value.screenShare, description, value.msid, value.appData, value.mimeType, value.producingTransportId, WireByteString.EMPTY);
    }
}
