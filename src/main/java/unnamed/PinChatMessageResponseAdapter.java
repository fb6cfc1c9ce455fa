/*
 * Converts PinChatMessageResponse to and from protobuf bytes through Wire's ProtoAdapter contract.
 * encodedSize and encode must skip exactly the same fields under the same tests, because when this
 * message is nested, Wire writes encodedSize as its length prefix before the bytes encode
 * produces. decode starts from the proto3 defaults, so an absent field comes back as "", false or
 * null. Unknown tags are kept on decode and appended after the known fields on encode.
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
 * Wire adapter of PinChatMessageResponse (proto3): chat_id = 1, pinned = 2, channel_id = 3
 * (optional), message = 4 (ChatMessage); an empty chat_id and a false pinned are not written.
 */
public final class PinChatMessageResponseAdapter extends ProtoAdapter<PinChatMessageResponse> {

    public PinChatMessageResponseAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (PinChatMessageResponse) identity);
    }

    @Override
    public int encodedSize(PinChatMessageResponse value) {
        // The unknown-field bytes start the count because encode appends them raw after the known
        // fields.
        int size = value.unknownFields().size();
        if (!value.chatId.equals("")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatId);
        }
        if (value.pinned) {
            size += ProtoAdapter.BOOL.encodedSizeWithTag(2, true);
        }
        // Unlike chat_id, these two fields have no empty test: Wire's sizing returns 0 for null
        // and writing skips null. An unset channel id or message therefore costs nothing, but an
        // empty channel id is still written. Example: chatId "", pinned false, channelId null and
        // message null give a size equal to the unknown-field bytes alone.
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.channelId);
        return size + ChatMessage.ADAPTER.encodedSizeWithTag(4, value.message);
    }

    @Override
    public void encode(ProtoWriter writer, PinChatMessageResponse value) throws IOException {
        if (!value.chatId.equals("")) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatId);
        }
        if (value.pinned) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, true);
        }
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channelId);
        ChatMessage.ADAPTER.encodeWithTag(writer, 4, value.message);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public PinChatMessageResponse decode(ProtoReader reader) throws IOException {
        String chatId = "";
        boolean pinned = false;
        String channelId = null;
        ChatMessage message = null;
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after
        // the loop. nextTag returns -1 once the message's bytes are used up.
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: chatId = ProtoAdapter.STRING.decode(reader); break;
                case 2: pinned = ProtoAdapter.BOOL.decode(reader); break;
                case 3: channelId = ProtoAdapter.STRING.decode(reader); break;
                case 4: message = ChatMessage.ADAPTER.decode(reader); break;
                // Unrecognised tags are buffered here rather than dropped, so they survive a
                // decode and re-encode.
                default: reader.readUnknownField(tag);
            }
        }
        ProtoBytes unknownFields = ProtoBytes.of(reader.endMessageAndGetUnknownFields(token));
        return new PinChatMessageResponse(chatId, pinned, channelId, message, unknownFields);
    }

    @Override
    public PinChatMessageResponse redact(PinChatMessageResponse value) {
        // The nested message is redacted in turn, and a null message stays null. Only this
        // message's own unknown fields are cleared.
        ChatMessage message = value.message != null ? ChatMessage.ADAPTER.redact(value.message) : null;
        return new PinChatMessageResponse(value.chatId, value.pinned, value.channelId, message, ProtoBytes.EMPTY);
    }
}
