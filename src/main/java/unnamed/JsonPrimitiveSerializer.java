package unnamed;

import kotlinx.serialization.SerializationException;

/**
 * Peer of kotlinx-serialization-json's JsonPrimitiveSerializer (with the JsonNull and JsonLiteral
 * serializers it hands to): a string is written quoted, null as null, a number or boolean literal
 * as that value. Json format only.
 */
public final class JsonPrimitiveSerializer implements Serializer {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
    public static final SerialDescriptor DESCRIPTOR = BuiltinDescriptor.primitive("kotlinx.serialization.json.JsonPrimitive");

    private JsonPrimitiveSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        JsonPrimitive primitive = (JsonPrimitive) value;
        EmojiInputFilterHelper.verifyJsonEncoder(encoder);
        String content = primitive.getContent();
        if (primitive.isString()) {
            encoder.encodeString(content);
            return;
        }
        if (content.equals("null")) {
            encoder.encodeNull();
            return;
        }
        try {
            encoder.encodeLong(Long.parseLong(content));
            return;
        } catch (NumberFormatException e) {
            // not a whole number
        }
        try {
            encoder.encodeDouble(Double.parseDouble(content));
            return;
        } catch (NumberFormatException e) {
            // not a number
        }
        if (content.equalsIgnoreCase("true") || content.equalsIgnoreCase("false")) {
            encoder.encodeBoolean(Boolean.parseBoolean(content));
            return;
        }
        encoder.encodeString(content);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        JsonElement result = EmojiInputFilterHelper.asJsonDecoder(decoder).decodeJsonElement();
        if (!(result instanceof JsonPrimitive)) {
            throw new SerializationException("Unexpected JSON element, expected JsonPrimitive, had " + result.getClass() + ": " + result);
        }
        return result;
    }
}
