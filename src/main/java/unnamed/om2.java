package unnamed;

/** Firebase encoders' Protobuf.IntEncoding, the intEncoding of pm2 (@Protobuf). */
public enum om2 {
    DEFAULT,
    SIGNED,
    FIXED
}
