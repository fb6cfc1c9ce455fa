package unnamed;

import java.util.AbstractList;
import java.util.Collections;

/**
 * Guava ImmutableList under its obfuscated name: n(item) = ImmutableList.of(item); a subclass (the
 * RangeSubList view) gives d() = internalArray, f() = internalArrayStart, e() = internalArrayEnd,
 * g() = isPartialView.
 */
public abstract class tf1 extends AbstractList<Object> {
    /** The empty ImmutableMap (RegularImmutableMap.EMPTY), read by TimelineWindow's static block. */
    public static final WrappedImmutableMap l = new WrappedImmutableMap(com.google.common.collect.ImmutableMap.of());

    protected tf1() {
    }

    public static aq2 n(Object item) {
        return new aq2(Collections.singletonList(item));
    }

    public abstract Object[] d();

    public abstract int e();

    public abstract int f();

    public abstract boolean g();

    @Override
    public abstract tf1 subList(int fromIndex, int toIndex);
}
