/*
 * Decodes, encodes and sizes SessionInfo messages in a tagged wire format with three fields: tag 1
 * sourceId string, tag 2 nested SessionPayload, tag 3 sessionId string. decode reads tags until
 * the reader returns -1, then builds a SessionInfo from the fields and the unknown fields returned
 * by endMessage. encode and writeTo emit fields under the same conditions, and getSerializedSize
 * must apply those conditions too so its length matches the bytes written.
 */
package unnamed;

public final class SessionInfoAdapter extends MessageAdapter {
    @Override
    public final Object decode(DialogController reader) {
        reader.getClass();
        Reader tagReader = (Reader) reader.delegate;
        // The token from beginMessage is handed back to endMessage once the tag loop ends.
        long token = reader.beginMessage();
        SessionPayload payload = null;
        Object sessionId = null;
        // The tag 1 string starts as the empty string and the tag 3 string as null, which are the
        // values kept when those tags never appear.
        String str = "";
        while (true) {
            int tag = tagReader.nextTag();
            if (tag == -1) {
                UnknownFields unknownFields = reader.endMessage(token);
                return new SessionInfo(str, payload, (String) sessionId, unknownFields);
            }
            MessageAdapter adapter = MessageAdapter.stringAdapter;
            if (tag == 1) {
                adapter.getClass();
                str = tagReader.readString();
            } else if (tag == 2) {
                payload = (SessionPayload) SessionPayload.ADAPTER.decode(reader);
            } else if (tag != 3) {
                reader.skipField(tag);
            } else {
                adapter.getClass();
                sessionId = tagReader.readString();
            }
        }
    }

    @Override
    public final void encode(MessageWriter protoWriter, Object obj) {
        SessionInfo message = (SessionInfo) obj;
        protoWriter.getClass();
        message.getClass();
        String str = message.sourceId;
        // An empty sourceId is not written; decode starts its tag 1 value at the empty string, so
        // the omission reads back as empty.
        if (!Objects2.areEqual(str, "")) {
            MessageAdapter.stringAdapter.encodeWithTag(protoWriter, 1, str);
        }
        SessionPayload payload = message.payload;
        if (payload != null) {
            SessionPayload.ADAPTER.encodeWithTag(protoWriter, 2, payload);
        }
        MessageAdapter.stringAdapter.encodeWithTag(protoWriter, 3, message.sessionId);
        protoWriter.writeBytes(message.unknownFields());
    }

    @Override
    public final void writeTo(ViewTintHelper protoWriter, Object obj) {
        SessionInfo message = (SessionInfo) obj;
        protoWriter.getClass();
        message.getClass();
        String str = message.sourceId;
        // Writes the same fields as encode in the opposite order: unknown fields, tag 3, tag 2,
        // then tag 1.
        protoWriter.writeAll(message.unknownFields());
        MessageAdapter.stringAdapter.writeWithTag(protoWriter, 3, message.sessionId);
        SessionPayload payload = message.payload;
        if (payload != null) {
            SessionPayload.ADAPTER.writeWithTag(protoWriter, 2, payload);
        }
        if (Objects2.areEqual(str, "")) {
            return;
        }
        MessageAdapter.stringAdapter.writeWithTag(protoWriter, 1, str);
    }

    @Override
    public final int getSerializedSize(Object obj) {
        SessionInfo message = (SessionInfo) obj;
        message.getClass();
        int unknownSize = message.unknownFields().size();
        String str = message.sourceId;
        // Field 1 counts only for a non-empty sourceId and field 2 only for a non-null payload, as
        // in encode; an empty sourceId with a null payload gives unknown-field size plus tag 3
        // size.
        int size = !Objects2.areEqual(str, "") ? unknownSize + MessageAdapter.stringAdapter.getSerializedSizeWithTag(1, str) : unknownSize;
        SessionPayload payload = message.payload;
        if (payload != null) {
            size += SessionPayload.ADAPTER.getSerializedSizeWithTag(2, payload);
        }
        return MessageAdapter.stringAdapter.getSerializedSizeWithTag(3, message.sessionId) + size;
    }

    public SessionInfoAdapter(EncodingType encodingType, MessageType messageType, ProtoSyntax protoSyntax, Object obj) {
        super(encodingType, messageType, protoSyntax, obj);
    }
}
