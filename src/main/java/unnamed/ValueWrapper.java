package unnamed;

/** A node standing for the one node it wraps (SharedUtils.collectValues visits the inner one). */
public final class ValueWrapper extends ValueNode {
    public final ValueNode inner;

    public ValueWrapper(ValueNode inner) {
        this.inner = inner;
    }
}
