package unnamed;

/**
 * Stand-in for a live-room client model serializer that ServiceFactory wraps in a list serializer.
 * The app's code never names the model, so this stand-in writes each value in its string form and
 * reads strings back.
 */
public final class ElementSerializer implements Serializer {
    public static final ElementSerializer INSTANCE = new ElementSerializer();
    private static final SerialDescriptor DESCRIPTOR = BuiltinDescriptor.primitive("kotlin.String");

    private ElementSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        encoder.encodeString(String.valueOf(value));
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decoder.decodeString();
    }
}
