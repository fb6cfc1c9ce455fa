package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Guava's ImmutableList under its obfuscated name: an unmodifiable list; o is the
 * empty list (ImmutableList.of()).
 */
public final class aq2 extends AbstractList<Object> {
    public static final aq2 o = new aq2(Collections.emptyList());

    private final List<Object> items;

    public aq2(List<?> items) {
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
