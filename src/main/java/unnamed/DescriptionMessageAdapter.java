/*
 * Wire ProtoAdapter for DescriptionMessage with four fields: tag 1 is kind (int32), tag 2 is text
 * (string), tag 3 is payload (bytes) and tag 4 is extra (bytes). decode walks the tags until the
 * end marker, keeps the last value when a tag repeats, and preserves unrecognised tags as unknown
 * fields. The forward encode writes tags 1 to 4 and then the unknown fields. The reverse encode
 * writes the same parts in the opposite order, and encodedSize adds up the same parts.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import kotlin.reflect.KClass;
import okio.ByteString;

public final class DescriptionMessageAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader protoReader) {
        protoReader.getClass();
        Reader reader = (Reader) protoReader.k;
        long token = protoReader.beginMessage();
        // i holds the kind value. Any tag that is absent leaves kind at 0, and text, payload or
        // extra at null, when DescriptionMessage is built.
        int i = 0;
        String text = null;
        ByteString payload = null;
        ByteString extra = null;
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                return new DescriptionMessage(i, text, payload, extra, protoReader.endMessageAndGetUnknownFields(token));
            }
            if (tag != 1) {
                IntAdapter bytesAdapter = ProtoAdapter.BYTES;
                if (tag != 2) {
                    if (tag != 3) {
                        if (tag != 4) {
                            // Tags other than 1 to 4 are kept, so re-encoding the message writes
                            // them back through unknownFields.
                            protoReader.readUnknownField(tag);
                        } else {
                            bytesAdapter.getClass();
                            extra = reader.readBytes();
                        }
                    } else {
                        bytesAdapter.getClass();
                        payload = reader.readBytes();
                    }
                } else {
                    ProtoAdapter.STRING.getClass();
                    text = reader.readString();
                }
            } else {
                i = ((Number) ProtoAdapter.INT32.decode(protoReader)).intValue();
            }
        }
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) {
        DescriptionMessage descriptionMessage = (DescriptionMessage) obj;
        protoWriter.getClass();
        descriptionMessage.getClass();
        int i = descriptionMessage.kind;
        // kind 0 is the proto3 default and is not written; kind 5, for example, costs two bytes:
        // one key byte for tag 1 and one varint byte for the value 5.
        if (i != 0) {
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, Integer.valueOf(i));
        }
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, descriptionMessage.text);
        ByteString payload = descriptionMessage.payload;
        ProtoAdapter bytesAdapter = ProtoAdapter.BYTES;
        bytesAdapter.encodeWithTag(protoWriter, 3, payload);
        bytesAdapter.encodeWithTag(protoWriter, 4, descriptionMessage.extra);
        protoWriter.writeBytes(descriptionMessage.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter reverseWriter, Object obj) {
        DescriptionMessage descriptionMessage = (DescriptionMessage) obj;
        reverseWriter.getClass();
        descriptionMessage.getClass();
        // The reverse writer fills its buffer from the end, so writing the unknown fields and then
        // tags 4, 3, 2 and 1 yields the same byte order as the forward encode.
        reverseWriter.writeBytes(descriptionMessage.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.BYTES;
        protoAdapter.encodeWithTag(reverseWriter, 4, descriptionMessage.extra);
        protoAdapter.encodeWithTag(reverseWriter, 3, descriptionMessage.payload);
        ProtoAdapter.STRING.encodeWithTag(reverseWriter, 2, descriptionMessage.text);
        int i = descriptionMessage.kind;
        if (i != 0) {
            ProtoAdapter.INT32.encodeWithTag(reverseWriter, 1, Integer.valueOf(i));
        }
    }

    @Override
    public final int encodedSize(Object obj) {
        DescriptionMessage descriptionMessage = (DescriptionMessage) obj;
        descriptionMessage.getClass();
        int size = descriptionMessage.unknownFields().size();
        int i = descriptionMessage.kind;
        // kind is counted only when it is non-zero, mirroring the check in both encode methods.
        if (i != 0) {
            size += ProtoAdapter.INT32.encodedSizeWithTag(1, Integer.valueOf(i));
        }
        int total = size + ProtoAdapter.STRING.encodedSizeWithTag(2, descriptionMessage.text);
        ByteString payload = descriptionMessage.payload;
        ProtoAdapter bytesAdapter = ProtoAdapter.BYTES;
        return bytesAdapter.encodedSizeWithTag(4, descriptionMessage.extra) + bytesAdapter.encodedSizeWithTag(3, payload) + total;
    }

    public DescriptionMessageAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, syntax, identity);
    }
}
