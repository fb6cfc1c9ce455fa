package unnamed;

import java.util.ListIterator;

/**
 * Guava's ImmutableList iterator class (Itr) as far as its callers reach: it holds the iterator.
 */
public final class TrackerMarker {
    public final ListIterator iterator;

    public TrackerMarker(ListIterator iterator) {
        this.iterator = iterator;
    }
}
