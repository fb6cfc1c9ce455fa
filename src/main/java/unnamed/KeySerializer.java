/*
 * Writes and reads a value as a plain string through the encoder's string primitive, using one
 * shared stateless instance and one fixed descriptor; a non-String value fails the cast in
 * serialize with a ClassCastException.
 */
package unnamed;

/** kotlinx-serialization's String serializer in the decompiled serializers' world. */
public final class KeySerializer implements Serializer {
    public static final KeySerializer INSTANCE = new KeySerializer();
    private static final SerialDescriptor DESCRIPTOR = BuiltinDescriptor.primitive("kotlin.String");

    private KeySerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        encoder.encodeString((String) value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decoder.decodeString();
    }
}
