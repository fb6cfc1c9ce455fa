/*
 * Two shared instances serialize Int and Long values. The kind picks the descriptor name, the
 * encoder method and the decoder method.
 */
package unnamed;

/** kotlinx's Int and Long serializers in the app's serializer world (0 Int, 1 Long). */
public final class NullableNumberSerializer implements Serializer {
    public static final NullableNumberSerializer INT = new NullableNumberSerializer(0);
    public static final NullableNumberSerializer LONG = new NullableNumberSerializer(1);

    private final int kind;
    private final SerialDescriptor descriptor;

    private NullableNumberSerializer(int kind) {
        this.kind = kind;
        // Kind 0 gives kotlin.Int; any other kind gives kotlin.Long.
        this.descriptor = BuiltinDescriptor.primitive(kind == 0 ? "kotlin.Int" : "kotlin.Long");
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        if (this.kind == 0) {
            // The cast throws ClassCastException if INT gets a value that is not an Integer (or
            // LONG one that is not a Long). A null value fails when it is unboxed.
            encoder.encodeInt((Integer) value);
        } else {
            encoder.encodeLong((Long) value);
        }
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return this.kind == 0 ? (Object) decoder.decodeInt() : (Object) decoder.decodeLong();
    }
}
