/*
 * Proto3 message carrying a chat id, a pinned flag, an optional channel id and an optional chat
 * message, plus unknown fields held by the ProtoMessage base. The static ADAPTER is built once at
 * class load with length-delimited encoding and is handed to every instance through the
 * constructor. equals and hashCode cover unknown fields and the four fields, while toString covers
 * the four fields.
 */
package unnamed;

import java.util.ArrayList;

public final class PinChatMessageResponse extends ProtoMessage {
    public static final PinChatMessageResponseAdapter ADAPTER;
    public final ChatMessage message;
    public final String chatId;
    public final String channelId;
    public final boolean pinned;

    public PinChatMessageResponse(String chat_id, boolean pinned, String channel_id, ChatMessage message, ProtoBytes unknownFields) {
        super(ADAPTER, unknownFields);
        // chat_id and unknownFields must be non-null, since getClass on null throws
        // NullPointerException; channel_id and message may be null.
        chat_id.getClass();
        unknownFields.getClass();
        this.chatId = chat_id;
        this.pinned = pinned;
        this.channelId = channel_id;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PinChatMessageResponse)) {
            return false;
        }
        PinChatMessageResponse this_ = (PinChatMessageResponse) other;
        // x ^ true negates x, so a mismatch in the unknown fields or in any of the four fields
        // yields false.
        return ((Objects2.areEqual(unknownFields(), this_.unknownFields()) ^ true) || (Objects2.areEqual(this.chatId, this_.chatId) ^ true) || this.pinned != this_.pinned || (Objects2.areEqual(this.channelId, this_.channelId) ^ true) || (Objects2.areEqual(this.message, this_.message) ^ true)) ? false : true;
    }

    @Override
    public final int hashCode() {
        int result = this.cachedHashCode;
        // 0 marks the hash as not yet computed; it is then built with multiplier 37 and stored, so
        // a hash that really is 0 is recomputed on each call.
        if (result == 0) {
            int result2 = MessageFormatter.hashBoolean(HashCombiner.hashString(unknownFields().hashCode() * 37, this.chatId, 37), 37, this.pinned);
            String channelId = this.channelId;
            int result3 = (result2 + (channelId != null ? channelId.hashCode() : 0)) * 37;
            ChatMessage message = this.message;
            result = result3 + (message != null ? message.hashCode() : 0);
            this.cachedHashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        ArrayList result = new ArrayList<>();
        MessageFormatter.addField(this.chatId, "chat_id=", result);
        HashCombiner.addBooleanField("pinned=", this.pinned, result);
        String channelId = this.channelId;
        // Null optional fields are left out of the text rather than printed as null.
        if (channelId != null) {
            MessageFormatter.addField(channelId, "channel_id=", result);
        }
        ChatMessage message = this.message;
        if (message != null) {
            result.add("message=" + message);
        }
        return CoroutineUtils.joinToString(result, ", ", "PinChatMessageResponse{", "}", null, 56);
    }

    static {
        KotlinClassRef classRef = ClassReferences.forClass(PinChatMessageResponse.class);
        PinChatMessageResponseAdapter pinChatMessageResponseAdapter = new PinChatMessageResponseAdapter(ProtoFieldEncoding.LENGTH_DELIMITED, classRef, ProtoSyntax.PROTO_3, null);
        ADAPTER = pinChatMessageResponseAdapter;
    }
}
