/*
 * Turns the message to and from protobuf bytes with Wire: each stage_requests element is written
 * as field 1, length-delimited, and the bytes from a() are appended after it, so fields this
 * adapter does not know survive a round trip. Decoding gathers every field-1 entry in order and
 * records the rest as unknown.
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

/**
 * Wire adapter of GetStageRequestsResponse (proto3): stage_requests = 1
 * (repeated). The element message is in no file, so each element is kept as its encoded bytes and
 * written back unchanged.
 */
public final class GetStageRequestsResponseAdapter extends ProtoAdapter<GetStageRequestsResponse> {
    private static final ProtoAdapter<List<okio.ByteString>> ELEMENTS = ProtoAdapter.BYTES.asRepeated();

    public GetStageRequestsResponseAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (GetStageRequestsResponse) identity);
    }

    @Override
    public int encodedSize(GetStageRequestsResponse value) {
        // Must match what encode writes: one 3-byte element takes a tag byte, a length byte and 3
        // bytes, 5 in all, plus the a() bytes.
        return value.a().size() + ELEMENTS.encodedSizeWithTag(1, value.stage_requests);
    }

    @Override
    public void encode(ProtoWriter writer, GetStageRequestsResponse value) throws IOException {
        ELEMENTS.encodeWithTag(writer, 1, value.stage_requests);
        writer.writeBytes(value.a());
    }

    @Override
    public GetStageRequestsResponse decode(ProtoReader reader) throws IOException {
        List<okio.ByteString> stageRequests = new ArrayList<>();
        long token = reader.beginMessage();
        int tag;
        // nextTag gives -1 at the end of the message.
        while ((tag = reader.nextTag()) != -1) {
            if (tag == 1) {
                stageRequests.add(ProtoAdapter.BYTES.decode(reader));
            } else {
                reader.readUnknownField(tag);
            }
        }
        return new GetStageRequestsResponse(stageRequests, WireByteString.of(reader.endMessageAndGetUnknownFields(token)));
    }

    @Override
    public GetStageRequestsResponse redact(GetStageRequestsResponse value) {
        // Keeps the elements but drops the unknown bytes.
        return new GetStageRequestsResponse(value.stage_requests, WireByteString.EMPTY);
    }
}
