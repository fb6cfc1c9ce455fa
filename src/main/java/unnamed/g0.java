package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Guava's AbstractIndexedListIterator under its obfuscated name: an unmodifiable list iterator over
 * size positions, starting at position; a(i) gives the element at i.
 */
public abstract class g0 implements ListIterator {
    private final int size;
    private int position;

    public g0(int size, int position) {
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException("position " + position + ", size " + size);
        }
        this.size = size;
        this.position = position;
    }

    public abstract Object a(int i);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return a(position++);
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
        return a(--position);
    }

    @Override
    public final int previousIndex() {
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
