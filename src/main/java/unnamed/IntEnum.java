package unnamed;

/** Peer of firebase-encoders-proto's ProtoEnum: an enum written as its proto number. */
public interface IntEnum {
    int number();
}
