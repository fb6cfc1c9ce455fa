/*
 * Wraps a list iterator over a view's backing list and checks, before every list move, set or add,
 * that the view still backs the same list. Adding also raises the owner's total size and attaches
 * a view that was empty.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

/** Guava's WrappedList.WrappedListIterator: NestedIterator with the list moves, set and add. */
public final class NestedListIterator extends NestedIterator implements ListIterator {
    public NestedListIterator(NestedListView view) {
        super(view, ((List) view.delegate).listIterator());
    }

    public NestedListIterator(NestedListView view, int index) {
        super(view, ((List) view.delegate).listIterator(index));
    }

    /**
     * The cast holds because both constructors build delegateIterator from listIterator(); a
     * swapped delegate throws ConcurrentModificationException before the iterator is touched.
     */
    private ListIterator listIterator() {
        validateIterator();
        return (ListIterator) delegateIterator;
    }

    @Override
    public boolean hasPrevious() {
        return listIterator().hasPrevious();
    }

    @Override
    public Object previous() {
        return listIterator().previous();
    }

    @Override
    public int nextIndex() {
        return listIterator().nextIndex();
    }

    @Override
    public int previousIndex() {
        return listIterator().previousIndex();
    }

    @Override
    public void set(Object value) {
        listIterator().set(value);
    }

    @Override
    public void add(Object value) {
        // Emptiness must be read before the add, since afterwards the view is never empty and
        // would not be attached.
        boolean wasEmpty = view.isEmpty();
        listIterator().add(value);
        view.owner.totalSize++;
        if (wasEmpty) {
            view.attachToMap();
        }
    }
}
