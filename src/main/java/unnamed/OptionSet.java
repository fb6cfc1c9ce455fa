/*
 * A set view over an ImmutableSet copy of the elements. Later changes to the source collection are
 * not seen, and adding through AbstractSet throws UnsupportedOperationException.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * Guava's ImmutableSet under the name StreamConfig uses: an unmodifiable copy of a collection.
 */
public final class OptionSet<E> extends AbstractSet<E> {
    public final ImmutableSet<E> set;

    public OptionSet(Collection<? extends E> elements) {
        // copyOf drops duplicates and throws NullPointerException on a null element.
        this.set = ImmutableSet.copyOf(elements);
    }

    public static OptionSet copyOf(Collection elements) {
        return new OptionSet(elements);
    }

    @Override
    public Iterator<E> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }
}
