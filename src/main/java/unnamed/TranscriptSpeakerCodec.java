/*
 * Wire protobuf adapter for ProducerTrack messages with three string fields: tag 1 trackId, tag 2
 * producerId and tag 3 streamId. decode reads tags until the message ends, keeping the last value
 * when a tag repeats and handing any other tag to skipField. endMessage then supplies the unknown
 * fields for the result. encode, f and encodedSize all skip fields equal to the empty string, so
 * the computed size stays consistent with what the writers emit.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import kotlin.reflect.KClass;

public final class TranscriptSpeakerCodec extends ProtoAdapter {
    public TranscriptSpeakerCodec(FieldEncoding fieldEncoding, KClass messageClass, Syntax protoSyntax, Object obj) {
        super(fieldEncoding, messageClass, protoSyntax, obj);
    }

    @Override
    public final Object decode(ProtoReader dialogController) {
        Reader reader = dialogController.reader;
        long beginMessage = dialogController.beginMessage();
        // All three fields start as "", so a missing tag decodes to the same value that encode
        // leaves out.
        String str = "";
        String str2 = str;
        String str3 = str2;
        while (true) {
            int nextTag = reader.nextTag();
            // A tag of -1 ends the loop, and the message is built from the values collected so
            // far.
            if (nextTag == -1) {
                return new ProducerTrack(str, str2, str3, dialogController.endMessage(beginMessage));
            }
            IntAdapter intAdapter = ProtoAdapter.p;
            if (nextTag == 1) {
                intAdapter.getClass();
                str = reader.readString();
            } else if (nextTag == 2) {
                intAdapter.getClass();
                str2 = reader.readString();
            } else if (nextTag != 3) {
                dialogController.skipField(nextTag);
            } else {
                intAdapter.getClass();
                str3 = reader.readString();
            }
        }
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) {
        ProducerTrack producerTrack = (ProducerTrack) obj;
        // Empty strings are treated as proto3 defaults and are not written, so a message whose
        // three fields are all empty writes nothing for tags 1 to 3.
        if (!Objects2.equal(producerTrack.trackId, "")) {
            ProtoAdapter.p.encodeWithTag(protoWriter, 1, producerTrack.trackId);
        }
        if (!Objects2.equal(producerTrack.producerId, "")) {
            ProtoAdapter.p.encodeWithTag(protoWriter, 2, producerTrack.producerId);
        }
        if (!Objects2.equal(producerTrack.streamId, "")) {
            ProtoAdapter.p.encodeWithTag(protoWriter, 3, producerTrack.streamId);
        }
        protoWriter.F(producerTrack.getUnknownFields());
    }

    @Override
    public final void f(ViewTintHelper viewTintHelper, Object obj) {
        ProducerTrack producerTrack = (ProducerTrack) obj;
        String str = producerTrack.trackId;
        String str2 = producerTrack.producerId;
        viewTintHelper.writeAll(producerTrack.getUnknownFields());
        if (!Objects2.equal(producerTrack.streamId, "")) {
            ProtoAdapter.p.i(viewTintHelper, 3, producerTrack.streamId);
        }
        if (!Objects2.equal(str2, "")) {
            ProtoAdapter.p.i(viewTintHelper, 2, str2);
        }
        if (!Objects2.equal(str, "")) {
            ProtoAdapter.p.i(viewTintHelper, 1, str);
        }
    }

    @Override
    public final int encodedSize(Object obj) {
        ProducerTrack producerTrack = (ProducerTrack) obj;
        // The size starts from the unknown fields and adds the tagged size of each non-empty
        // field. For example, with only producerId set, it is the unknown-field size plus the
        // tag-2 size.
        int encodedSize = producerTrack.getUnknownFields().encodedSize();
        if (!Objects2.equal(producerTrack.trackId, "")) {
            encodedSize += ProtoAdapter.p.encodedSizeWithTag(1, producerTrack.trackId);
        }
        if (!Objects2.equal(producerTrack.producerId, "")) {
            encodedSize += ProtoAdapter.p.encodedSizeWithTag(2, producerTrack.producerId);
        }
        // An empty streamId returns the running total unchanged, which matches encode skipping tag
        // 3.
        if (Objects2.equal(producerTrack.streamId, "")) {
            return encodedSize;
        }
        return encodedSize + ProtoAdapter.p.encodedSizeWithTag(3, producerTrack.streamId);
    }
}
