package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

/**
 * Guava's RegularImmutableList under the name the watch editor uses (the same list as FrameList).
 * EMPTY is the empty list.
 */
public final class RegularImmutableList<E> extends FrameList<E> {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(ImmutableList.of());

    public RegularImmutableList(Collection<? extends E> elements) {
        super(elements);
    }
}
