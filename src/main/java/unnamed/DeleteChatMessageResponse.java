/*
 * Immutable proto3 Wire message that holds a chat id, a channel id and unknown fields, with its
 * codec in ADAPTER. equals compares the unknown fields and both ids. hashCode computes its value
 * once and caches it in memoizedHashCode. toString lists chat_id and, when set, channel_id.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import java.util.ArrayList;

public final class DeleteChatMessageResponse extends Message {
    public static final PluginDataCodec ADAPTER;

    static {
        KClass kClass = Reflection.getOrCreateKotlinClass(DeleteChatMessageResponse.class);
        // Length-delimited is the wire encoding Wire uses for message types.
        ADAPTER = new PluginDataCodec(FieldEncoding.LENGTH_DELIMITED, kClass, Syntax.PROTO_3, null);
    }

    public final String chatId;
    public final String channelId;

    public DeleteChatMessageResponse(String chatId, String channelId, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        this.chatId = chatId;
        this.channelId = channelId;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DeleteChatMessageResponse)) return false;
        DeleteChatMessageResponse that = (DeleteChatMessageResponse) other;
        if (!Intrinsics.areEqual(unknownFields(), that.unknownFields())) return false;
        if (!Intrinsics.areEqual(this.chatId, that.chatId)) return false;
        if (!Intrinsics.areEqual(this.channelId, that.channelId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A cached 0 counts as not yet computed, so a hash that really is 0 is recomputed on each
        // call; the result is the same every time.
        int h = this.memoizedHashCode;
        if (h == 0) {
            // Seeds with the unknown fields' hash times 37 and folds in chatId through
            // HashCombiner with factor 37. channelId then adds its own hash, or 0 when null.
            int f = HashCombiner.combine(unknownFields().hashCode() * 37, this.chatId, 37);
            String str = this.channelId;
            h = f + (str != null ? str.hashCode() : 0);
            this.memoizedHashCode = h;
        }
        return h;
    }

    @Override
    public final String toString() {
        ArrayList parts = new ArrayList();
        // chat_id is always appended, while channel_id is skipped when null.
        MessageFormatter.appendField(this.chatId, "chat_id=", parts);
        String str = this.channelId;
        if (str != null) {
            MessageFormatter.appendField(str, "channel_id=", parts);
        }
        // The parts are joined with ", " between the message name and braces.
        return CoroutineUtils.joinToString$default(parts, ", ", "DeleteChatMessageResponse{", "}", null, 56);
    }
}
