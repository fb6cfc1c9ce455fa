/*
 * Fixed list over an object array. The array length is passed to the indexed-iterator base, and
 * get reads the array directly, so an out-of-range index throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

public final class ImmutableObjectList extends AbstractIndexedListIterator {
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0]);
    public final Object[] elements;

    public ImmutableObjectList(Object[] elements) {
        super(elements.length, 0);
        this.elements = elements;
    }

    @Override
    public final Object get(int i) {
        return this.elements[i];
    }
}
