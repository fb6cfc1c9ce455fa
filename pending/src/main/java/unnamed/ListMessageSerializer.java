/*
 * Wire ProtoAdapter for ListMessage, whose only known field is the repeated tag 1 holding
 * ItemHolder messages. decode appends one decoded ItemHolder for each tag 1 it meets, keeping
 * input order, and keeps any other tag as unknown fields. Both encode variants and encodedSize
 * cover the same two parts, the items and the unknown fields.
 */
package unnamed;

import java.util.ArrayList;

public final class ListMessageSerializer extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) {
        reader.getClass();
        ArrayList arrayList = new ArrayList();
        long token = reader.beginMessage();
        while (true) {
            int tag = ((Reader) reader.k).nextTag();
            // nextTag returns -1 at the end of the message, and the unknown fields collected since
            // beginMessage are attached at that point.
            if (tag == -1) {
                return new ListMessage(arrayList, reader.endMessageAndGetUnknownFields(token));
            }
            if (tag != 1) {
                reader.readUnknownField(tag);
            } else {
                arrayList.add(ItemHolder.ADAPTER.decode(reader));
            }
        }
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) {
        ListMessage listMessage = (ListMessage) obj;
        protoWriter.getClass();
        listMessage.getClass();
        ItemHolder.ADAPTER.asRepeated().encodeWithTag(protoWriter, 1, listMessage.items);
        protoWriter.writeBytes(listMessage.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter reverseWriter, Object obj) {
        ListMessage listMessage = (ListMessage) obj;
        reverseWriter.getClass();
        listMessage.getClass();
        // The reverse writer fills its output from the back, so the unknown fields are written
        // first in order to end up after the items, as in the forward encode.
        reverseWriter.writeBytes(listMessage.unknownFields());
        ItemHolder.ADAPTER.asRepeated().encodeWithTag(reverseWriter, 1, listMessage.items);
    }

    @Override
    public final int encodedSize(Object obj) {
        ListMessage listMessage = (ListMessage) obj;
        listMessage.getClass();
        return listMessage.unknownFields().size() + ItemHolder.ADAPTER.asRepeated().encodedSizeWithTag(1, listMessage.items);
    }

    public ListMessageSerializer(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, syntax, identity);
    }
}
