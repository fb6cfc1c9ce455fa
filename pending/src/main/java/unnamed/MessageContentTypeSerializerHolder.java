/*
 * Returns the shared singleton serializer for message content types.
 */
package unnamed;

public final class MessageContentTypeSerializerHolder {
    public final Serializer serializer() {
        Serializer serializer = MessageContentTypeSerializer.INSTANCE;
        return serializer;
    }
}
