/*
 * Immutable message with a user id, a name and unknown fields, encoded by the shared PollVoteCodec
 * as a proto3 length-delimited message. The constructor rejects nulls, equals compares all three
 * parts, and the hash is computed once and cached in memoizedHashCode.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import java.util.ArrayList;

public final class PollVote extends Message2 {
    public static final PollVoteCodec ADAPTER = new PollVoteCodec(FieldEncoding.LENGTH_DELIMITED, Reflection.classOf(PollVote.class), ProtoSyntax.PROTO_3, null);
    public final String userId;
    public final String name;

    public PollVote(String userId, String name, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        // getClass() on each argument throws NullPointerException for a null, so both strings are
        // always non-null.
        userId.getClass();
        name.getClass();
        unknownFields.getClass();

        this.userId = userId;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PollVote)) return false;
        UnknownFields unknownFields = unknownFields();
        PollVote pollVote = (PollVote) other;
        if (!Objects2.areEqual(unknownFields, pollVote.unknownFields())) return false;

        if (!Objects2.areEqual(this.userId, pollVote.userId)) return false;
        if (!Objects2.areEqual(this.name, pollVote.name)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.memoizedHashCode;
        // Zero marks the hash as not computed yet. A real hash that happens to be 0 is recomputed
        // on each call and still comes out the same.
        if (i == 0) {
            int combined = HashCombiner.combine(unknownFields().hashCode() * 37, this.userId, 37);

            int result = this.name.hashCode() + combined;
            this.memoizedHashCode = result;
            return result;
        }
        return i;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList();
        MessageFormatter.appendField(this.userId, "user_id=", arrayList);
        MessageFormatter.appendField(this.name, "name=", arrayList);

        return CoroutineUtils.joinToString(arrayList, ", ", "PollVote{", "}", null, 56);
    }
}
