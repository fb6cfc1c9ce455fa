/*
 * Skipping is lazy: it runs on the first hasNext or next call and leaves toSkip at 0, while the
 * indexing mode reuses the same field as a counter that climbs from 0. Both modes reject remove.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Kind 0 skips the first {@code toSkip} elements of the source; kind 1 pairs
 * each element with its index, counted in {@code toSkip}.
 */
public final class CountingIterator implements Iterator, KMappedMarker {
  public final int kind;
  public final Iterator iterator;
  public int toSkip;

  public CountingIterator(DropSequence sequence) {
    this.kind = 0;
    this.iterator = sequence.sequence.iterator();
    this.toSkip = sequence.count;
  }

  @Override
  public final boolean hasNext() {
    switch (kind) {
      case 0:
        // Skipping stops early if the source runs out, so toSkip 3 over two elements consumes both
        // and hasNext returns false.
        while (toSkip > 0 && iterator.hasNext()) {
          iterator.next();
          toSkip--;
        }
        return iterator.hasNext();
      default:
        return iterator.hasNext();
    }
  }

  @Override
  public final Object next() {
    switch (kind) {
      case 0:
        while (toSkip > 0 && iterator.hasNext()) {
          iterator.next();
          toSkip--;
        }
        // next skips as well, so it gives the right element even when hasNext was never called.
        return iterator.next();
      default:
        {
          // Post-increment hands out the current index; after Integer.MAX_VALUE the counter wraps
          // negative, and that is reported as an overflow.
          int index = toSkip++;
          if (index < 0) {
            KotlinRuntimeHelpers.throwIndexOverflow();
            throw null;
          }
          Object next = iterator.next();
          return new IndexedValue(index, next);
        }
    }
  }

  @Override
  public final void remove() {
    switch (kind) {
      case 0:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      default:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
  }

  public CountingIterator(Iterator iterator) {
    // Enforces a non-null actual parameters
    iterator.getClass();

    // toSkip keeps its default of 0, so the first IndexedValue has index 0.
    this.kind = 1;
    this.iterator = iterator;
  }
}
