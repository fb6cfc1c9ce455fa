/*
 * Encodes, sizes, decodes and redacts ProducerToggleRequest for Wire. Unknown fields that were
 * read in are kept and appended after the two known fields on encode, so unrecognised data
 * survives a round trip.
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
 * Wire adapter of ProducerToggleRequest (proto3): producer_id = 1 (string), pause = 2 (bool);
 * fields at their default value are not written.
 */
public final class ProtoMessageAdapter extends ProtoAdapter<ProducerToggleRequest> {

    public ProtoMessageAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (ProducerToggleRequest) identity);
    }

    @Override
    public int encodedSize(ProducerToggleRequest value) {
        // Starts from the unknown fields' size. For producerId "p1" with pause true, the total is
        // that size plus 4 (key, length and two characters) plus 2 (key and one varint byte).
        int size = value.unknownFields().size();
        // producerId must be non-null; "" and false are the proto3 defaults and cost nothing.
        if (!value.producerId.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.producerId);
        }
        if (value.pause) {
            size += ProtoAdapter.BOOL.encodedSizeWithTag(2, true);
        }
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, ProducerToggleRequest value) throws IOException {
        if (!value.producerId.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producerId);
        }
        if (value.pause) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, true);
        }
        // Unknown bytes go last, matching the size counted in encodedSize.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProducerToggleRequest decode(ProtoReader reader) throws IOException {
        // Starts from the defaults encode skips, so absent fields decode to them; a repeated tag
        // overwrites the earlier value, and the last one wins.
        String producerId = "";
        boolean pause = false;
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            if (tag == 1) {
                producerId = ProtoAdapter.STRING.decode(reader);
            } else if (tag == 2) {
                pause = ProtoAdapter.BOOL.decode(reader);
            } else {
                reader.readUnknownField(tag);
            }
        }
        return new ProducerToggleRequest(producerId, pause, UnknownFields.of(reader.endMessageAndGetUnknownFields(token)));
    }

    @Override
    public ProducerToggleRequest redact(ProducerToggleRequest value) {
        // Redaction keeps both fields and discards only the unknown fields.
        return new ProducerToggleRequest(value.producerId, value.pause, UnknownFields.EMPTY);
    }
}
