/*
 * Immutable protobuf message holding four speaker strings (peer_id, participant_id,
 * custom_participant_id, display_name), plus unknown fields kept from decoding. equals compares
 * the unknown fields and all four strings. hashCode computes its value once and caches it in
 * memoizedHashCode. toString lists the four fields through MessageFormatter. The class-wide
 * ADAPTER is built once when the class loads and is passed to the base class by the constructor,
 * which ties every instance to the same codec.
 */
package unnamed;

import java.util.ArrayList;

public final class TranscriptSpeaker extends Message2 {
    public static final FourStringMessageAdapter ADAPTER;
    public final String custom_participant_id;
    public final String display_name;
    public final String participant_id;
    public final String peer_id;

    static {
        // The adapter is bound to this class's Kotlin class and declared as a proto3,
        // length-delimited message.
        ClassKey orCreateKotlinClass = Reflection.getOrCreateKotlinClass(TranscriptSpeaker.class);
        ADAPTER = new FourStringMessageAdapter(FieldEncoding.LENGTH_DELIMITED, orCreateKotlinClass, ProtoSyntax.PROTO_3, (Object) null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TranscriptSpeaker)) {
            return false;
        }
        TranscriptSpeaker transcriptSpeaker = (TranscriptSpeaker) obj;
        return Objects2.equal(getUnknownFields(), transcriptSpeaker.getUnknownFields()) && Objects2.equal(this.peer_id, transcriptSpeaker.peer_id) && Objects2.equal(this.participant_id, transcriptSpeaker.participant_id) && Objects2.equal(this.custom_participant_id, transcriptSpeaker.custom_participant_id) && Objects2.equal(this.display_name, transcriptSpeaker.display_name);
    }

    @Override
    public final int hashCode() {
        // A cached value of zero means no hash has been stored yet. If the real hash is itself 0,
        // it is recomputed on each call, which still gives the same result.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // The unknown fields, peer_id, participant_id and custom_participant_id are chained
        // through HashCombiner with factor 37. display_name's hash is then added without a
        // multiplier.
        int combine = this.display_name.hashCode() + HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(getUnknownFields().hashCode() * 37, this.peer_id, 37), this.participant_id, 37), this.custom_participant_id, 37);
        this.memoizedHashCode = combine;
        return combine;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList();
        MessageFormatter.appendField(this.peer_id, "peer_id=", arrayList);
        MessageFormatter.appendField(this.participant_id, "participant_id=", arrayList);
        MessageFormatter.appendField(this.custom_participant_id, "custom_participant_id=", arrayList);
        MessageFormatter.appendField(this.display_name, "display_name=", arrayList);
        return CoroutineUtils.joinToString(arrayList, ", ", "TranscriptSpeaker{", "}", null, 56);
    }

    public TranscriptSpeaker(String str, String str2, String str3, String str4, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        this.peer_id = str;
        this.participant_id = str2;
        this.custom_participant_id = str3;
        this.display_name = str4;
    }
}
