/*
 * Serializes a JsonArray as a collection of JsonElement items. serialize opens a collection sized
 * to the list, writes each element by its index through JsonElementSerializer and closes the
 * structure. deserialize reads indexed elements until DECODE_DONE and wraps them in a new
 * JsonArray.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Peer of kotlinx-serialization-json's JsonArraySerializer: a JSON array as a list of JSON
 * elements. Json format only.
 */
public final class JsonArraySerializer implements Serializer {
    public static final JsonArraySerializer INSTANCE = new JsonArraySerializer();
    /**
     * A list descriptor whose element descriptor is JsonElementSerializer's, matching the
     * serializer used for each element.
     */
    public static final SerialDescriptor DESCRIPTOR = BuiltinDescriptor.list("kotlinx.serialization.json.JsonArray", JsonElementSerializer.DESCRIPTOR);

    private JsonArraySerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        List<JsonElement> elements = ((JsonArray) value).content;
        EmojiInputFilterHelper.verifyJsonEncoder(encoder);
        // The element count is given in advance; an empty array opens and closes with nothing in
        // between.
        CompositeEncoder output = encoder.beginCollection(DESCRIPTOR, elements.size());
        for (int i = 0; i < elements.size(); i++) {
            output.encodeSerializableElement(DESCRIPTOR, i, JsonElementSerializer.INSTANCE, elements.get(i));
        }
        output.endStructure(DESCRIPTOR);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        EmojiInputFilterHelper.asJsonDecoder(decoder);
        List<JsonElement> elements = new ArrayList<>();
        CompositeDecoder input = decoder.beginStructure(DESCRIPTOR);
        int index;
        // Elements are appended in the order they are decoded, and the index only tells the
        // decoder which slot it is reading. An empty array yields DECODE_DONE at once and gives an
        // empty JsonArray.
        while ((index = input.decodeElementIndex(DESCRIPTOR)) != CompositeDecoder.DECODE_DONE) {
            // Passes null as the previous value because there is never an earlier element to merge
            // into.
            elements.add((JsonElement) input.decodeSerializableElement(DESCRIPTOR, index, JsonElementSerializer.INSTANCE, null));
        }
        input.endStructure(DESCRIPTOR);
        return new JsonArray(elements);
    }
}
