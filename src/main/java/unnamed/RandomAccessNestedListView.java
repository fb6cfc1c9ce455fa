package unnamed;

import java.util.List;
import java.util.RandomAccess;

/** Guava's RandomAccessWrappedList: a NestedListView whose delegate has fast indexed access. */
public final class RandomAccessNestedListView extends NestedListView implements RandomAccess {
    public RandomAccessNestedListView(ListMultimapBase map, Object key, List delegate, NestedListView parent) {
        super(map, key, delegate, parent);
    }
}
