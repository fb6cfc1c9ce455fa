package unnamed;

/** kotlinx-serialization's PrimitiveArrayBuilder: build (a), ensureCapacity (b), position (d). */
public abstract class gj2 {
    public abstract Object a();

    public abstract void b(int requiredCapacity);

    public abstract int d();
}
