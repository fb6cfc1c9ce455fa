/*
 * Walks positions 0 to size-1 with a cursor that sits between elements: next reads at the cursor
 * and then advances, while previous steps back and then reads, so alternating calls return the
 * same element. Subclasses supply only get, and every mutator throws.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Guava's AbstractIndexedListIterator: an unmodifiable list iterator over size positions,
 * starting at position; get(i) gives the element at i.
 */
public abstract class AbstractIndexedListIterator implements ListIterator {
    private final int size;
    private int position;

    /**
     * position may equal size; with size 3 and position 3 the walk starts after the last element,
     * where hasNext is false.
     */
    public AbstractIndexedListIterator(int size, int position) {
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException("position " + position + ", size " + size);
        }
        this.size = size;
        this.position = position;
    }

    public abstract Object get(int i);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads before advancing: from position 0, next returns get(0) and leaves position at 1.
        return get(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Steps back before reading, so previous right after next returns that same element again.
        return get(--position);
    }

    @Override
    public final int previousIndex() {
        // Gives -1 at the start, as ListIterator requires.
        return position - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
