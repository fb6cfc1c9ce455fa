/*
 * Converts CreateTransportRequest to and from protobuf bytes. encodedSize and encode go through
 * fields 1 to 5 in the same order and must agree byte for byte. decode accepts the fields in any
 * order and keeps unrecognized ones as raw bytes. redact rebuilds the message with a redacted
 * description and without unknown fields.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import kotlin.reflect.KClass;
import okio.ByteString;

/**
 * Wire adapter of CreateTransportRequest (proto3): consuming = 1 (bool), force_tcp = 2 (optional
 * bool), description = 3 (Description), private_ice = 4 (optional bool), producers = 5 (repeated
 * string, the producer ids).
 */
public final class CreateTransportRequestAdapter extends ProtoAdapter<CreateTransportRequest> {

    public CreateTransportRequestAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        // No type URL is passed, and identity becomes the adapter's default value.
        super(fieldEncoding, type, (String) null, syntax, (CreateTransportRequest) identity);
    }

    @Override
    public int encodedSize(CreateTransportRequest value) {
        int size = value.unknownFields().size();
        // consuming is left out when false, as proto3 does for a default scalar; true costs a tag
        // byte plus one value byte.
        if (value.consuming) {
            size += ProtoAdapter.BOOL.encodedSizeWithTag(1, true);
        }
        // The optional fields need no null check, because Wire sizes a null value as zero bytes
        // and writes nothing for it.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.forceTcp);
        size += Description.ADAPTER.encodedSizeWithTag(3, value.description);
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.privateIce);
        // Each producer id is its own tag-5 entry, so an empty list adds nothing.
        return size + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.producers);
    }

    @Override
    public void encode(ProtoWriter writer, CreateTransportRequest value) throws IOException {
        if (value.consuming) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, true);
        }
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.forceTcp);
        Description.ADAPTER.encodeWithTag(writer, 3, value.description);
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.privateIce);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.producers);
        // Unknown fields kept from decoding are written after all the known ones.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateTransportRequest decode(ProtoReader reader) throws IOException {
        // With no field 1 present, consuming decodes as false, and the optional fields stay null
        // when absent.
        boolean consuming = false;
        Boolean forceTcp = null;
        Description description = null;
        Boolean privateIce = null;
        List producers = new ArrayList();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                // When a tag appears twice, the later value wins, except tag 5, where each
                // occurrence appends another producer id.
                case 1: consuming = ProtoAdapter.BOOL.decode(reader); break;
                case 2: forceTcp = ProtoAdapter.BOOL.decode(reader); break;
                case 3: description = Description.ADAPTER.decode(reader); break;
                case 4: privateIce = ProtoAdapter.BOOL.decode(reader); break;
                case 5: producers.add(ProtoAdapter.STRING.decode(reader)); break;
                // Unrecognized tags are read and held so that endMessageAndGetUnknownFields can
                // return them.
                default: reader.readUnknownField(tag);
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        return new CreateTransportRequest(consuming, forceTcp, description, privateIce, producers, unknownFields);
    }

    @Override
    public CreateTransportRequest redact(CreateTransportRequest value) {
        // description can be null, so it is redacted only when present; the flags and producers
        // pass through unchanged.
        Description description = value.description != null ? Description.ADAPTER.redact(value.description) : null;
        return new CreateTransportRequest(value.consuming, value.forceTcp, description, value.privateIce, value.producers, ByteString.EMPTY);
    }
}
