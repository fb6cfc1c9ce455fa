package unnamed;

/** kotlinx-serialization's PrimitiveArrayBuilder.ensureCapacity with its default: room for one more element. */
public final class ArrayBuilders {
    private ArrayBuilders() {
    }

    public static void ensureCapacity(gj2 builder) {
        builder.b(builder.d() + 1);
    }
}
