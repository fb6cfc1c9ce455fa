package unnamed;

/** Wire's WireEnum under the name the generated enums implement: the constant's proto value. */
public interface CodedEnum extends com.squareup.wire.WireEnum {
    int getCode();

    @Override
    default int getValue() {
        return getCode();
    }
}
