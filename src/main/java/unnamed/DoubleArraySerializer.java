/*
 * Serializes double[] arrays through the PrimitiveArraySerializer base. Encoding writes each value
 * as a double element at its index. Decoding appends each decoded element to a DoubleArrayBuilder,
 * whose size counts the filled slots.
 */
package unnamed;

public final class DoubleArraySerializer extends PrimitiveArraySerializer {
    public static final DoubleArraySerializer INSTANCE;

    public DoubleArraySerializer(Serializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public final int sizeOf(Object collection) {
        double[] array = (double[]) collection;
        return array.length;
    }

    @Override
    public final void writeElement(CompositeDecoder decoder, int index, Object obj) {
        DoubleArrayBuilder builder = (DoubleArrayBuilder) obj;
        double decodeDoubleElement = decoder.decodeDoubleElement(this.descriptor, index);
        // Must run before the store, so data[size] below stays within bounds.
        ArrayBuilders.ensureCapacity(builder);
        double[] data = builder.data;
        int size = builder.size;
        // The current size is the free slot; it is incremented before the write, and the write
        // uses the old value.
        builder.size = size + 1;
        data[size] = decodeDoubleElement;
    }

    @Override
    public final Object toBuilder(Object obj) {
        double[] array = (double[]) obj;
        DoubleArrayBuilder builder = new DoubleArrayBuilder();
        // The builder starts from the given array itself, with size set to its full length.
        builder.data = array;
        builder.size = array.length;
        builder.reserve(10);
        return builder;
    }

    @Override
    public final Object emptyArray() {
        return new double[0];
    }

    @Override
    public final void writeValues(CompositeEncoder encoder, Object obj, int size) {
        double[] array = (double[]) obj;
        // Writes only the first size values, so size must not exceed array.length.
        for (int index = 0; index < size; index++) {
            encoder.encodeDoubleElement(this.descriptor, index, array[index]);
        }
    }

    static {
        DoubleArraySerializer serializer = new DoubleArraySerializer(DoubleSerializer.INSTANCE);
        INSTANCE = serializer;
    }
}
