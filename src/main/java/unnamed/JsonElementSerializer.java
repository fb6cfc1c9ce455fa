/*
 * Reads and writes any JsonElement by delegating. Decoding asks the JSON decoder for a whole
 * element tree. Encoding first checks for a JSON encoder, then picks the serializer for the
 * concrete subtype.
 */
package unnamed;

/**
 * Serializer for {@link JsonElement} values; it works only with the JSON format.
 */
public final class JsonElementSerializer implements Serializer {
    /**
     * Stateless singleton that the rest of the code uses for JSON elements.
     */
    public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();
    /** The same instance, under the name ServiceFactory reads it by. */
    public static final JsonElementSerializer a = INSTANCE;

    /**
     * Contextual descriptor with no child descriptors, registered under the JsonElement serial
     * name.
     */
    public static final ElementDescriptor DESCRIPTOR = EmojiInputFilterHelper.buildDescriptor("kotlinx.serialization.json.JsonElement", SerialKinds.CONTEXT, new SerialDescriptor[0], new FunctionDispatcher(14));

    @Override
    public final Object deserialize(Decoder decoder) {
        // Decoding goes through asJsonDecoder, so it relies on a JSON-backed decoder.
        return EmojiInputFilterHelper.asJsonDecoder(decoder).decodeJsonElement();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return JsonElementSerializer.DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        JsonElement json = (JsonElement) value;
        // The check comes before any dispatch, so a non-JSON encoder receives nothing.
        EmojiInputFilterHelper.verifyJsonEncoder(encoder);
        // Primitives, MapHolder objects and arrays each go to their own serializer; any other
        // subtype is passed to Logger2.noWhenBranchMatched.
        if (json instanceof JsonPrimitive) {
            encoder.encodeSerializableValue(JsonPrimitiveSerializer.INSTANCE, json);
        } else if (json instanceof MapHolder) {
            encoder.encodeSerializableValue(MapHolderSerializer.INSTANCE, json);
        } else if (json instanceof JsonArray) {
            encoder.encodeSerializableValue(JsonArraySerializer.INSTANCE, json);
        } else {
            Logger2.noWhenBranchMatched();
        }
    }
}
