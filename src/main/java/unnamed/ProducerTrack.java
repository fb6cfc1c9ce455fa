/*
 * Immutable message holding track, producer and stream ids plus unknown fields, with its shared
 * ADAPTER built for ProducerTrack as a proto3 length-delimited message. The constructor rejects
 * nulls, equality covers all four parts, and the hash is cached after the first computation.
 * toString lists the three ids by their wire field names.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;

import java.util.ArrayList;

public final class ProducerTrack extends Message2 {
    public static final TranscriptSpeakerCodec ADAPTER = new TranscriptSpeakerCodec(FieldEncoding.LENGTH_DELIMITED, Reflection.classOf(ProducerTrack.class), ProtoSyntax.PROTO_3, null);
    public final String trackId;
    public final String producerId;
    public final String streamId;

    public ProducerTrack(String trackId, String producerId, String streamId, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        // Each getClass() call throws NullPointerException for a null argument, so later code
        // never checks these fields for null.
        trackId.getClass();
        producerId.getClass();
        streamId.getClass();
        unknownFields.getClass();
        this.trackId = trackId;
        this.producerId = producerId;
        this.streamId = streamId;
    }

    public final String getStreamId() {
        return this.streamId;
    }

    public final String getTrackId() {
        return this.trackId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProducerTrack)) {
            return false;
        }
        // Unknown fields are compared first, so two tracks with the same ids but different
        // unrecognised data are not equal.
        UnknownFields unknownFields = unknownFields();
        ProducerTrack producerTrack = (ProducerTrack) obj;
        if (!Objects2.areEqual(unknownFields, producerTrack.unknownFields())) {
            return false;
        }
        if (!Objects2.areEqual(this.trackId, producerTrack.trackId)) {
            return false;
        }
        if (!Objects2.areEqual(this.producerId, producerTrack.producerId)) {
            return false;
        }
        if (!Objects2.areEqual(this.streamId, producerTrack.streamId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.memoizedHashCode;
        // Zero means the hash has not been cached yet. The hash starts from the unknown fields
        // times 37, folds in trackId and producerId, then adds streamId's hash, covering every
        // part that equals compares.
        if (i == 0) {
            int hashCode = unknownFields().hashCode() * 37;
            String trackId = this.trackId;
            int combined = HashCombiner.combine(hashCode, trackId, 37);
            String producerId = this.producerId;
            int combined2 = HashCombiner.combine(combined, producerId, 37);

            int result = this.streamId.hashCode() + combined2;
            // The cached value is kept as long as the object lives, which relies on all its fields
            // being final.
            this.memoizedHashCode = result;
            return result;
        }
        return i;
    }

    @Override
    public final String toString() {
        // The fields are gathered in declaration order and joined with ", " inside
        // "ProducerTrack{...}".
        ArrayList arrayList = new ArrayList();
        String trackId = this.trackId;
        MessageFormatter.appendField(trackId, "track_id=", arrayList);
        String producerId = this.producerId;
        MessageFormatter.appendField(producerId, "producer_id=", arrayList);
        String streamId = this.streamId;
        MessageFormatter.appendField(streamId, "stream_id=", arrayList);
        String joined = CoroutineUtils.joinToString(arrayList, ", ", "ProducerTrack{", "}", null, 56);
        return joined;
    }
}
