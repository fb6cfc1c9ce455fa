package unnamed;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** The live-room client's Wire message for the chat message a pinned-message response carries; its fields are in no file (see OpaqueMessage). */
public final class ChatMessage extends OpaqueMessage {
    public static final ProtoAdapter<ChatMessage> ADAPTER = OpaqueMessage.adapter(ChatMessage.class, ChatMessage::new);

    public ChatMessage(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
