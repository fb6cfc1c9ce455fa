package unnamed;

/**
 * A node of the value tree SharedUtils.collectValues walks depth first: a leaf value, a list, an
 * empty node, a wrapper, a group (head then rest) or an alias of another node.
 */
public abstract class ValueNode {
}
