/*
 * Converts MapHolder values to and from JSON by delegating to a KeyValueSerializer built from
 * KeySerializer and JsonElementSerializer. Before delegating, each direction passes its decoder or
 * encoder through a JSON helper. The decoded Map is wrapped in a new MapHolder. The descriptor is
 * the same object MapHolderSerializer exposes.
 */
package unnamed;

import java.util.Map;

public final class GlMapSerializer implements Serializer {
    public static final GlMapSerializer INSTANCE = new GlMapSerializer();
    public static final SerialDescriptor descriptor = MapHolderSerializer.DESCRIPTOR;

    @Override
    public final Object deserialize(Decoder decoder) {
        EmojiInputFilterHelper.asJsonDecoder(decoder);
        return new MapHolder((Map) new KeyValueSerializer(KeySerializer.INSTANCE, JsonElementSerializer.INSTANCE, 1).deserialize(decoder));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MapHolder mapHolder = (MapHolder) obj;
        EmojiInputFilterHelper.verifyJsonEncoder(encoder);
        new KeyValueSerializer(KeySerializer.INSTANCE, JsonElementSerializer.INSTANCE, 1).serialize(encoder, mapHolder);
    }
}
