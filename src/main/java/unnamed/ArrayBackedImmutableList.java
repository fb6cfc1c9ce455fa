package unnamed;

import java.util.AbstractList;
import java.util.Collections;

/**
 * Guava's ImmutableList: of(item) is a one-item list (ImmutableList.of); a subclass (the
 * RangeSubList view) gives internalArray(), internalArrayStart(), internalArrayEnd() and
 * isPartialView().
 */
public abstract class ArrayBackedImmutableList extends AbstractList<Object> {
    /** The empty ImmutableMap (RegularImmutableMap.EMPTY), read by TimelineWindow's static block. */
    public static final WrappedImmutableMap EMPTY_MAP = new WrappedImmutableMap(com.google.common.collect.ImmutableMap.of());

    protected ArrayBackedImmutableList() {
    }

    public static UnmodifiableList of(Object item) {
        return new UnmodifiableList(Collections.singletonList(item));
    }

    public abstract Object[] internalArray();

    public abstract int internalArrayEnd();

    public abstract int internalArrayStart();

    public abstract boolean isPartialView();

    @Override
    public abstract ArrayBackedImmutableList subList(int fromIndex, int toIndex);
}
