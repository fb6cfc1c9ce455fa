package unnamed;

/** Firebase encoders' Protobuf.IntEncoding, the intEncoding of ProtobufTag (@Protobuf). */
public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
