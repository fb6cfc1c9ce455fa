package unnamed;

/** JsonPrimitive under the name kotlinx-serialization-json's JsonNull extends it by. */
public abstract class JsonPrimitiveBase extends JsonPrimitive {
}
