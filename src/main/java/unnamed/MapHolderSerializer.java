package unnamed;

import java.util.Map;

/**
 * Peer of kotlinx-serialization-json's JsonObjectSerializer for JsonElementSerializer: a JSON
 * object (MapHolder) as a LinkedHashMap of String keys to JSON elements. Json format only.
 * (GlMapSerializer is the app's own copy of it, with this descriptor.)
 */
public final class MapHolderSerializer implements Serializer {
    public static final MapHolderSerializer INSTANCE = new MapHolderSerializer();
    public static final SerialDescriptor DESCRIPTOR = BuiltinDescriptor.map("kotlinx.serialization.json.JsonObject", KeySerializer.INSTANCE.getDescriptor(), JsonElementSerializer.DESCRIPTOR);

    private MapHolderSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        MapHolder mapHolder = (MapHolder) value;
        EmojiInputFilterHelper.verifyJsonEncoder(encoder);
        new KeyValueSerializer(KeySerializer.INSTANCE, JsonElementSerializer.INSTANCE, 1).serialize(encoder, mapHolder);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        EmojiInputFilterHelper.asJsonDecoder(decoder);
        return new MapHolder((Map) new KeyValueSerializer(KeySerializer.INSTANCE, JsonElementSerializer.INSTANCE, 1).deserialize(decoder));
    }
}
