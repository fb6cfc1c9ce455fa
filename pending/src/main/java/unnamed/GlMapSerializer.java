package unnamed;

import java.util.Map;

public final class GlMapSerializer implements Serializer {
    public static final GlMapSerializer INSTANCE = new GlMapSerializer();
    public static final JsonObjectDescriptor descriptor = JsonObjectDescriptor.INSTANCE;

    @Override
    public final Object deserialize(Decoder decoder) {
        // The decoder is checked before any map content is read.
        JsonVerifier.verifyDecoder(decoder);
        // The decoded map of keys to JSON elements is wrapped in a MapHolder.
        return new MapHolder((Map) new f91(KeySerializer.INSTANCE, JsonElementSerializer.INSTANCE, 1).deserialize(decoder));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MapHolder mapHolder = (MapHolder) obj;
        // The encoder is checked the same way before writing.
        JsonVerifier.verifyEncoder(encoder);
        new f91(KeySerializer.INSTANCE, JsonElementSerializer.INSTANCE, 1).serialize(encoder, mapHolder);
    }
}
