package unnamed;

/**
 * Peer of kotlinx-serialization's PrimitiveArraySerializer (with the collection serializer's read and
 * write it runs): a primitive array as a list of its elements, descriptor "<element>Array".
 * writeElement reads one element into the builder, writeValues writes the first size elements.
 */
public abstract class PrimitiveArraySerializer implements Serializer {
    public final SerialDescriptor descriptor;

    public PrimitiveArraySerializer(Serializer primitiveSerializer) {
        this.descriptor = new SerialArrayDescriptor(primitiveSerializer.getDescriptor());
    }

    public abstract int sizeOf(Object array);

    public abstract void writeElement(CompositeDecoder decoder, int index, Object builder);

    public abstract Object toBuilder(Object array);

    public abstract Object emptyArray();

    public abstract void writeValues(CompositeEncoder encoder, Object array, int size);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        int size = sizeOf(value);
        CompositeEncoder output = encoder.beginCollection(descriptor, size);
        writeValues(output, value, size);
        output.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PrimitiveArrayBuilder builder = (PrimitiveArrayBuilder) toBuilder(emptyArray());
        int start = builder.getPosition();
        CompositeDecoder input = decoder.beginStructure(descriptor);
        int index;
        while ((index = input.decodeElementIndex(descriptor)) != CompositeDecoder.DECODE_DONE) {
            writeElement(input, start + index, builder);
        }
        input.endStructure(descriptor);
        return builder.build();
    }
}
