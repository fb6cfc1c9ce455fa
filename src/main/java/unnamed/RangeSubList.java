/*
 * Exposes a window of length elements of an array-backed immutable list, starting at offset,
 * without copying. Each index is checked against the window, shifted by offset and answered by the
 * delegate, whose backing array and start position this view also shares.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.ListIterator;

public final class RangeSubList extends ArrayBackedImmutableList {
    public final ArrayBackedImmutableList delegate;
    public final transient int length;
    public final transient int offset;

    public RangeSubList(ArrayBackedImmutableList delegate, int offset, int length) {
        super();
        this.delegate = delegate;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.delegate.internalArray();
    }

    @Override
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, this.length);
        // Index i maps to delegate index i + offset; with offset 3, get(0) returns the delegate's
        // element 3.
        return this.delegate.get(i + this.offset);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final ArrayBackedImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
        ArrayBackedImmutableList parent = this.delegate;
        int start = this.offset;
        // Nesting is flattened: with offset 3, subList(1, 4) becomes delegate.subList(4, 7), so
        // the result views the delegate directly instead of this window.
        return parent.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int internalArrayEnd() {
        // For example, with delegate.internalArrayStart() = 2, offset 3 and length 4,
        // internalArrayStart() is 5 and internalArrayEnd() is 9.
        return this.delegate.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.delegate.internalArrayStart() + this.offset;
    }

    @Override
    public final boolean isPartialView() {
        // Always true, since the window may cover only part of the shared array.
        return true;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }
}
