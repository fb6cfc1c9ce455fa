package unnamed;

/**
 * Peer of kotlinx-serialization's Decoder for the decompiled serializers: reads one value per
 * call; structures are read element by element through the CompositeDecoder beginStructure opens.
 */
public interface Decoder {
    CompositeDecoder beginStructure(SerialDescriptor descriptor);

    /** The index of the enum constant read, among the descriptor's elements. */
    int decodeEnum(SerialDescriptor descriptor);

    String decodeString();

    int decodeInt();

    long decodeLong();

    double decodeDouble();
}
