package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Guava's ImmutableList: an unmodifiable list; EMPTY is the empty list
 * (ImmutableList.of()).
 */
public final class UnmodifiableList extends AbstractList<Object> {
    public static final UnmodifiableList EMPTY = new UnmodifiableList(Collections.emptyList());

    private final List<Object> items;

    public UnmodifiableList(List<?> items) {
        this.items = Collections.unmodifiableList(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
