/*
 * Converts PollVote to and from protobuf bytes with Wire. Both string fields follow proto3
 * defaults: an empty user_id or name is neither sized nor written, and decode returns "" for a
 * missing tag. Unrecognised fields are kept and written back after the known ones.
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
 * Wire adapter of PollVote (proto3): user_id = 1, name = 2; empty strings are not written.
 */
public final class PollVoteCodec extends ProtoAdapter<PollVote> {

    public PollVoteCodec(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (PollVote) identity);
    }

    @Override
    public int encodedSize(PollVote value) {
        // Example: userId "u1" and name "" give 1 tag byte + 1 length byte + 2 = 4 bytes, plus the
        // unknown-field bytes.
        int size = value.unknownFields().size();
        if (!value.userId.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.userId);
        }
        if (!value.name.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name);
        }
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, PollVote value) throws IOException {
        // These tests must stay in step with encodedSize, or a nested vote's length prefix would
        // not match its bytes.
        if (!value.userId.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId);
        }
        if (!value.name.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
        }
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public PollVote decode(ProtoReader reader) throws IOException {
        String userId = "";
        String name = "";
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: userId = ProtoAdapter.STRING.decode(reader); break;
                case 2: name = ProtoAdapter.STRING.decode(reader); break;
                // Unrecognised tags are buffered for re-encoding. A repeated tag 1 or 2 overwrites
                // the earlier value.
                default: reader.readUnknownField(tag);
            }
        }
        UnknownFields unknownFields = UnknownFields.of(reader.endMessageAndGetUnknownFields(token));
        return new PollVote(userId, name, unknownFields);
    }

    @Override
    public PollVote redact(PollVote value) {
        // User id and name are kept; only the unknown fields are cleared.
        return new PollVote(value.userId, value.name, WireByteString.EMPTY);
    }
}
