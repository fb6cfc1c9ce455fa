package unnamed;

/** Wire's WireEnum under the name the generated enums implement: the constant's proto value (getValue). */
public interface ValueHolder extends com.squareup.wire.WireEnum {
}
