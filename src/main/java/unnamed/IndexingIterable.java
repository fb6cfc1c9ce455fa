/*
 * Filters lazily: each iterator() call wraps a fresh iterator of the backing source, so the
 * predicate runs only while elements are iterated.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Iterator;

/** The elements of backing that match the predicate (Guava Iterables.filter). */
public final class IndexingIterable implements Iterable<Object> {
    public final Iterable<?> backing;
    public final Predicate<Object> predicate;

    public IndexingIterable(Iterable<?> backing, Predicate<Object> predicate) {
        this.backing = backing;
        this.predicate = predicate;
    }

    @Override
    public Iterator<Object> iterator() {
        // Each call starts over from the start of backing, so the iterable can be walked more than
        // once if backing can.
        return new IndexingIterator(backing.iterator(), predicate);
    }
}
