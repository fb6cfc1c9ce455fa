package unnamed;

/** A node that adds nothing in SharedUtils.collectValues. */
public final class ValueEmpty extends ValueNode {
}
