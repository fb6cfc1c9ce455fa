/*
 * Looks one element ahead: hasNext pulls from the source until a match is buffered in next, and
 * next hands that match out.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates the elements that match the predicate. */
public final class IndexingIterator implements Iterator<Object> {
    private final Iterator<?> source;
    private final Predicate<Object> predicate;
    private Object next;
    private boolean ready;

    public IndexingIterator(Iterator<?> source, Predicate<Object> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        // Skips elements that do not match and stops once one is buffered, so repeated hasNext
        // calls consume nothing more; for example, with source 1,2,3 and an even-only predicate,
        // hasNext skips 1 and buffers 2.
        while (!ready && source.hasNext()) {
            Object candidate = source.next();
            if (predicate.apply(candidate)) {
                next = candidate;
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing ready makes the following hasNext look for a new match.
        ready = false;
        return next;
    }
}
