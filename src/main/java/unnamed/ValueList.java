package unnamed;

import java.util.List;

/** Nodes visited in order by SharedUtils.collectValues. */
public final class ValueList extends ValueNode {
    public final List<ValueNode> items;

    public ValueList(List<ValueNode> items) {
        this.items = items;
    }
}
