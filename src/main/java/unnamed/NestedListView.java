/*
 * Presents the values stored under one key of a ListMultimapBase as a live List that writes
 * through to a delegate collection. Each method that changes the element count adjusts the map's
 * totalSize by that change. It calls attachToMap when the list goes from empty to non-empty and
 * detachIfEmpty after removals, so backingMap holds the key only while it has values. Views made
 * by subList keep a parent view and forward attach, detach and refresh to it. refreshDelegate runs
 * before the delegate is used, either directly or through size().
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public class NestedListView extends AbstractCollection<Object> implements List<Object> {
  public final Object key;
  public Collection<Object> delegate;
  public final NestedListView parent;
  /**
   * Snapshot of the parent's delegate at construction; refreshDelegate compares against it to
   * detect that the parent has swapped its collection.
   */
  public final Collection<Object> expectedDelegate;

  public NestedListView(ListMultimapBase map, Object key, List delegate, NestedListView parent) {
    // root and owner reference the same map, so updating totalSize through either one changes the
    // same counter.
    this.root = map;
    this.owner = map;
    this.key = key;
    this.delegate = delegate;
    this.parent = parent;
    this.expectedDelegate = parent == null ? null : parent.delegate;
  }

  public final ListMultimapBase root;
  public final ListMultimapBase owner;

  @Override
  public final boolean add(Object obj) {
    refreshDelegate();
    // Captured before adding so that an empty-to-non-empty transition registers the key in
    // backingMap again.
    boolean wasEmpty = this.delegate.isEmpty();
    boolean added = this.delegate.add(obj);
    if (added) {
      this.owner.totalSize++;
      if (wasEmpty) {
        attachToMap();
      }
    }
    return added;
  }

  @Override
  public final boolean addAll(int i, Collection collection) {
    if (collection.isEmpty()) {
      return false;
    }
    int oldSize = size();
    boolean changed = ((List) this.delegate).addAll(i, collection);
    if (changed) {
      int delta = this.delegate.size() - oldSize;
      this.root.totalSize += delta;
      if (oldSize == 0) {
        attachToMap();
      }
    }
    return changed;
  }

  /**
   * Only a view without a parent touches backingMap; a sublist passes the call upward so the key
   * maps to the whole list, not the slice.
   */
  public final void attachToMap() {
    NestedListView parent = this.parent;
    if (parent != null) {
      parent.attachToMap();
    } else {
      this.owner.backingMap.put(this.key, this.delegate);
    }
  }

  /**
   * A parentless view whose list is empty re-reads backingMap and picks up a collection another
   * view stored for the same key. A sublist instead throws ConcurrentModificationException when
   * its parent's delegate is no longer the one it saw when created.
   */
  public final void refreshDelegate() {
    NestedListView parent = this.parent;
    if (parent != null) {
      parent.refreshDelegate();
      if (parent.delegate != this.expectedDelegate) {
        throw new ConcurrentModificationException();
      }
    } else if (this.delegate.isEmpty()) {
      Collection collection = (Collection) this.owner.backingMap.get(this.key);
      if (collection != null) {
        this.delegate = collection;
      }
    }
  }

  @Override
  public final void clear() {
    // size() also refreshes the delegate, so the clear acts on the current collection.
    int oldSize = size();
    if (oldSize == 0) {
      return;
    }
    this.delegate.clear();
    this.owner.totalSize -= oldSize;
    detachIfEmpty();
  }

  @Override
  public final boolean contains(Object obj) {
    refreshDelegate();
    return this.delegate.contains(obj);
  }

  @Override
  public final boolean containsAll(Collection collection) {
    refreshDelegate();
    return this.delegate.containsAll(collection);
  }

  public final void detachIfEmpty() {
    NestedListView parent = this.parent;
    if (parent != null) {
      parent.detachIfEmpty();
    } else if (this.delegate.isEmpty()) {
      this.owner.backingMap.remove(this.key);
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    refreshDelegate();
    return this.delegate.equals(obj);
  }

  @Override
  public final Object get(int i) {
    refreshDelegate();
    return ((List) this.delegate).get(i);
  }

  @Override
  public final int hashCode() {
    refreshDelegate();
    return this.delegate.hashCode();
  }

  @Override
  public final int indexOf(Object obj) {
    refreshDelegate();
    return ((List) this.delegate).indexOf(obj);
  }

  @Override
  public final Iterator iterator() {
    refreshDelegate();
    return new NestedIterator(this);
  }

  @Override
  public final int lastIndexOf(Object obj) {
    refreshDelegate();
    return ((List) this.delegate).lastIndexOf(obj);
  }

  @Override
  public final ListIterator listIterator() {
    refreshDelegate();
    return new NestedListIterator(this);
  }

  @Override
  public final boolean remove(Object obj) {
    refreshDelegate();
    boolean removed = this.delegate.remove(obj);
    if (removed) {
      this.owner.totalSize--;
      detachIfEmpty();
    }
    return removed;
  }

  @Override
  public final boolean removeAll(Collection collection) {
    if (collection.isEmpty()) {
      return false;
    }
    int oldSize = size();
    boolean changed = this.delegate.removeAll(collection);
    if (changed) {
      // delta is negative here: removing 2 of 5 elements gives 3 - 5 = -2, which lowers totalSize
      // by 2.
      int delta = this.delegate.size() - oldSize;
      this.owner.totalSize += delta;
      detachIfEmpty();
    }
    return changed;
  }

  @Override
  public final boolean retainAll(Collection collection) {
    Objects.requireNonNull(collection);
    int oldSize = size();
    boolean changed = this.delegate.retainAll(collection);
    if (changed) {
      int delta = this.delegate.size() - oldSize;
      this.owner.totalSize += delta;
      detachIfEmpty();
    }
    return changed;
  }

  @Override
  public final Object set(int i, Object obj) {
    refreshDelegate();
    return ((List) this.delegate).set(i, obj);
  }

  @Override
  public final int size() {
    refreshDelegate();
    return this.delegate.size();
  }

  @Override
  public final List subList(int i, int i2) {
    refreshDelegate();
    List subList = ((List) this.delegate).subList(i, i2);
    NestedListView parent = this.parent;
    // A sublist taken from a sublist is attached to that sublist's parent rather than to the
    // sublist itself.
    if (parent == null) {
      parent = this;
    }
    // Keeps the RandomAccess marker of the underlying slice by choosing the matching subclass.
    if (subList instanceof RandomAccess) {
      return new RandomAccessNestedListView(this.root, this.key, subList, parent);
    }
    return new NestedListView(this.root, this.key, subList, parent);
  }

  @Override
  public final String toString() {
    refreshDelegate();
    return this.delegate.toString();
  }

  @Override
  public final ListIterator listIterator(int i) {
    refreshDelegate();
    return new NestedListIterator(this, i);
  }

  @Override
  public final Object remove(int i) {
    refreshDelegate();
    // This path always counts exactly one removal, because List.remove(int) either removes an
    // element or throws.
    Object removed = ((List) this.delegate).remove(i);
    this.root.totalSize--;
    detachIfEmpty();
    return removed;
  }

  @Override
  public final void add(int i, Object obj) {
    refreshDelegate();
    boolean wasEmpty = this.delegate.isEmpty();
    ((List) this.delegate).add(i, obj);
    this.root.totalSize++;
    if (wasEmpty) {
      attachToMap();
    }
  }

  @Override
  public final boolean addAll(Collection collection) {
    if (collection.isEmpty()) {
      return false;
    }
    int oldSize = size();
    boolean changed = this.delegate.addAll(collection);
    if (changed) {
      int delta = this.delegate.size() - oldSize;
      this.owner.totalSize += delta;
      if (oldSize == 0) {
        attachToMap();
      }
    }
    return changed;
  }
}
