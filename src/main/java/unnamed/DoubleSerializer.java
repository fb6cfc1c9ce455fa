/*
 * Serializes a boxed Double through the encoder's and decoder's primitive double methods, under
 * the kotlin.Double descriptor that the single INSTANCE shares.
 */
package unnamed;

/** Peer of kotlinx-serialization's DoubleSerializer: a Double as the format's double. */
public final class DoubleSerializer implements Serializer {
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();
    public static final SerialDescriptor DESCRIPTOR = BuiltinDescriptor.primitive("kotlin.Double");

    private DoubleSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // A null value fails with NullPointerException when unboxed.
        encoder.encodeDouble((Double) value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decoder.decodeDouble();
    }
}
