package unnamed;

import java.time.ZoneOffset;

/**
 * Peer of kotlinx-datetime's UtcOffsetSerializer: an offset written as its ID string ("Z",
 * "+05:30") and read back from it.
 */
public final class ZoneOffsetWrapperSerializer implements Serializer {
    public static final ZoneOffsetWrapperSerializer INSTANCE = new ZoneOffsetWrapperSerializer();
    public static final SerialDescriptor DESCRIPTOR = BuiltinDescriptor.primitive("kotlinx.datetime.UtcOffset");

    private ZoneOffsetWrapperSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        encoder.encodeString(value.toString());
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return new ZoneOffsetWrapper(ZoneOffset.of(decoder.decodeString()));
    }
}
