package unnamed;

/**
 * Peer of kotlinx-serialization's CompositeDecoder: reads the elements of one structure.
 * decodeElementIndex gives the index of the next element present, or DECODE_DONE at the end.
 */
public interface CompositeDecoder {
    int DECODE_DONE = -1;

    int decodeElementIndex(SerialDescriptor descriptor);

    Object decodeSerializableElement(SerialDescriptor descriptor, int index, Serializer serializer, Object previousValue);

    Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, Serializer serializer, Object previousValue);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    double decodeDoubleElement(SerialDescriptor descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);

    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

    void endStructure(SerialDescriptor descriptor);
}
