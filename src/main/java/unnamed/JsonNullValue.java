/*
 * Singleton JSON primitive for null. Its content is the text null, it reports that it is not a
 * string, and it serializes through JsonNullSerializer.
 */
package unnamed;

@SerializedWith(with = JsonNullSerializer.class)
public final class JsonNullValue extends JsonPrimitiveBase {
  public static final JsonNullValue INSTANCE = new JsonNullValue();

  @Override
  public final boolean isString() {
    return false;
  }

  @Override
  public final String getContent() {
    return "null";
  }

  public final Serializer serializer() {
    return JsonNullSerializer.INSTANCE;
  }
}
