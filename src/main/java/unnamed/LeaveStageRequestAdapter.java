/*
 * Sizes, encodes, decodes and redacts LeaveStageRequest, whose one known field is a repeated
 * string at tag 1. Any other tags are carried through as unknown bytes.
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
 * Wire adapter of LeaveStageRequest (proto3): user_ids = 1, repeated string.
 */
public final class LeaveStageRequestAdapter extends ProtoAdapter<LeaveStageRequest> {

    public LeaveStageRequestAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (LeaveStageRequest) identity);
    }

    @Override
    public int encodedSize(LeaveStageRequest value) {
        // The size is the unknown-field bytes plus, for each string, its tag, length prefix and
        // UTF-8 bytes; an empty list adds nothing.
        return value.unknownFields().size() + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.userIds);
    }

    @Override
    public void encode(ProtoWriter writer, LeaveStageRequest value) throws IOException {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.userIds);
        // Unknown fields kept from decoding are written back after the known field, so a
        // decode-encode round trip keeps them.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public LeaveStageRequest decode(ProtoReader reader) throws IOException {
        List userIds = new ArrayList();
        long token = reader.beginMessage();
        int tag;
        // nextTag gives -1 at the message end; each tag-1 occurrence appends one string, so
        // repeated ids keep their wire order.
        while ((tag = reader.nextTag()) != -1) {
            if (tag == 1) {
                userIds.add(ProtoAdapter.STRING.decode(reader));
            } else {
                reader.readUnknownField(tag);
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        return new LeaveStageRequest(userIds, unknownFields);
    }

    @Override
    public LeaveStageRequest redact(LeaveStageRequest value) {
        // Redaction keeps the user ids and drops only the unknown-field bytes.
        return new LeaveStageRequest(value.userIds, ByteString.EMPTY);
    }
}
