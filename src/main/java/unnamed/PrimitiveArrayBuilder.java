package unnamed;

/** kotlinx-serialization's PrimitiveArrayBuilder: build, ensureCapacity and the position. */
public abstract class PrimitiveArrayBuilder {
    public abstract Object build();

    public abstract void ensureCapacity(int requiredCapacity);

    public abstract int getPosition();
}
