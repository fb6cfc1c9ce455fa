package unnamed;

/** kotlinx-serialization's PrimitiveArrayBuilder.ensureCapacity with its default: room for one more element. */
public final class ArrayBuilders {
    private ArrayBuilders() {
    }

    public static void ensureCapacity(PrimitiveArrayBuilder builder) {
        builder.ensureCapacity(builder.getPosition() + 1);
    }
}
