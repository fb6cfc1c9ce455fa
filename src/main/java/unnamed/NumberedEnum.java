package unnamed;

/** Firebase encoders' ProtoEnum as MessageEventType implements it: the enum's wire number. */
public interface NumberedEnum {
    int getCode();
}
