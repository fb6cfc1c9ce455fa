package unnamed;

/** A value of the tree SharedUtils.collectValues walks. */
public final class ValueLeaf extends ValueNode {
    public final Object value;

    public ValueLeaf(Object value) {
        this.value = value;
    }
}
