/*
 * Writes JSON null through encodeNull whatever value it is given, and reads back only the unquoted
 * null literal, returning JsonNullValue.INSTANCE.
 */
package unnamed;

import kotlinx.serialization.SerializationException;

/**
 * Peer of kotlinx-serialization-json's JsonNullSerializer: JSON's null, written and read as the
 * null literal. Json format only.
 */
public final class JsonNullSerializer implements Serializer {
    public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();
    public static final SerialDescriptor DESCRIPTOR = BuiltinDescriptor.enumOf("kotlinx.serialization.json.JsonNull");

    private JsonNullSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        EmojiInputFilterHelper.verifyJsonEncoder(encoder);
        encoder.encodeNull();
    }

    @Override
    public Object deserialize(Decoder decoder) {
        JsonElement element = EmojiInputFilterHelper.asJsonDecoder(decoder).decodeJsonElement();
        // Three inputs are rejected: an element that is not a primitive, such as an object or
        // array; a quoted string, even one that reads "null"; and any other literal, such as 0 or
        // false. Each of them throws SerializationException.
        if (!(element instanceof JsonPrimitive) || ((JsonPrimitive) element).isString()
                || !((JsonPrimitive) element).getContent().equals("null")) {
            throw new SerializationException("Expected 'null' literal");
        }
        return JsonNullValue.INSTANCE;
    }
}
