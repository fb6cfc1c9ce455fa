package unnamed;

import java.util.List;

/** A head node followed by the rest, visited in that order by SharedUtils.collectValues. */
public final class ValueGroup extends ValueNode {
    public final ValueNode head;
    public final List<ValueNode> rest;

    public ValueGroup(ValueNode head, List<ValueNode> rest) {
        this.head = head;
        this.rest = rest;
    }
}
