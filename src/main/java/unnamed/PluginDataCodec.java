/*
 * Reads and writes a message with two string fields, a chat id under tag 1 and a channel id under
 * tag 2, as DeleteChatMessageResponse values. c decodes, e and f encode the same fields in
 * opposite orders, and j returns the encoded size. The chat id is left out of all three outputs
 * when it is empty.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class PluginDataCodec extends UncheckedProtoAdapter {
    @Override
    public final Object c(ProtoMessageReader reader) {
        ProtoFieldSource source = (ProtoFieldSource) reader.source;
        long token = reader.beginMessage();
        // A missing tag 1 leaves the chat id as the empty string, while a missing tag 2 leaves the
        // channel id null; a repeated tag keeps the last value read.
        String chatId = "";
        String channelId = null;
        while (true) {
            int tag = source.nextTag();
            // A tag of -1 ends the loop, and the token from beginMessage is needed to close the
            // message.
            if (tag == -1) {
                WireByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
                return new DeleteChatMessageResponse(chatId, channelId, unknownFields);
            }
            if (tag == 1) {
                chatId = source.readString();
            } else if (tag != 2) {
                // Tags other than 1 and 2 are handed to reader.readUnknownField instead of being dropped.
                reader.readUnknownField(tag);
            } else {
                channelId = source.readString();
            }
        }
    }

    @Override
    public final void e(UncheckedProtoWriter writer, Object obj) {
        DeleteChatMessageResponse value = (DeleteChatMessageResponse) obj;
        if (!Intrinsics.areEqual(value.chatId, "")) {
            UncheckedProtoAdapter.STRING.h(writer, 1, value.chatId);
        }
        UncheckedProtoAdapter.STRING.h(writer, 2, value.channelId);
        writer.writeBytes(value.a());
    }

    @Override
    public final void f(ReverseWriter writer, Object obj) {
        DeleteChatMessageResponse value = (DeleteChatMessageResponse) obj;
        writer.writeBytes(value.a());
        UncheckedProtoAdapter.STRING.i(writer, 2, value.channelId);
        if (!Intrinsics.areEqual(value.chatId, "")) {
            UncheckedProtoAdapter.STRING.i(writer, 1, value.chatId);
        }
    }

    @Override
    public final int j(Object obj) {
        DeleteChatMessageResponse value = (DeleteChatMessageResponse) obj;
        // The size adds the byte count of a(), the tag 1 size only for a non-empty chat id, and
        // the tag 2 size, matching what e writes.
        int d = value.a().byteCount();
        if (!Intrinsics.areEqual(value.chatId, "")) {
            d += UncheckedProtoAdapter.STRING.k(1, value.chatId);
        }
        return UncheckedProtoAdapter.STRING.k(2, value.channelId) + d;
    }

    public PluginDataCodec(FieldEncoding fieldEncoding, KClass kotlinType, Syntax syntax, Object obj) {
        super(fieldEncoding, kotlinType, syntax, obj);
    }
}
