package unnamed;

/** A node that refers to another node (SharedUtils.collectValues visits the target). */
public final class ValueAlias extends ValueNode {
    public final ValueNode target;

    public ValueAlias(ValueNode target) {
        this.target = target;
    }
}
