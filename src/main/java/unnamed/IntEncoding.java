package unnamed;

/** Firebase encoders' Protobuf.IntEncoding, the intEncoding of pm2 (@Protobuf). */
public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
