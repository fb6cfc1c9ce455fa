package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Guava's AbstractMapBasedMultimap.WrappedCollection.WrappedIterator: iterates a NestedListView's
 * delegate, fails once the view has moved to another collection, and keeps the multimap's total
 * size and key in step on remove.
 */
public class NestedIterator implements Iterator {
    public final NestedListView view;
    public final Iterator delegateIterator;
    public final Collection originalDelegate;

    public NestedIterator(NestedListView view) {
        this(view, view.delegate.iterator());
    }

    protected NestedIterator(NestedListView view, Iterator delegateIterator) {
        this.view = view;
        this.originalDelegate = view.delegate;
        this.delegateIterator = delegateIterator;
    }

    public final void validateIterator() {
        view.refreshDelegate();
        if (view.delegate != originalDelegate) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        validateIterator();
        return delegateIterator.hasNext();
    }

    @Override
    public final Object next() {
        validateIterator();
        return delegateIterator.next();
    }

    @Override
    public final void remove() {
        delegateIterator.remove();
        view.owner.totalSize--;
        view.detachIfEmpty();
    }
}
