/*
 * Implements AtomicFieldHelper's operations on WaiterNode and FutureBase fields using five
 * AtomicReferenceFieldUpdater instances supplied by the constructor. A waiter's next link and
 * thread are written with lazySet, an ordered store without a full fence, while state, value and
 * the waiter list change only through compare-and-set loops.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class QueueNodeUpdaters extends AtomicFieldHelper {
  public final AtomicReferenceFieldUpdater nextUpdater;
  public final AtomicReferenceFieldUpdater threadUpdater;
  public final AtomicReferenceFieldUpdater stateUpdater;
  public final AtomicReferenceFieldUpdater valueUpdater;

  public final AtomicReferenceFieldUpdater prevUpdater;

  /**
   * Parameter order is thread, next, prev, state, value; all share the raw updater type, so a
   * swapped argument still compiles.
   */
  public QueueNodeUpdaters(
      AtomicReferenceFieldUpdater threadUpdater,
      AtomicReferenceFieldUpdater nextUpdater,
      AtomicReferenceFieldUpdater prevUpdater,
      AtomicReferenceFieldUpdater stateUpdater,
      AtomicReferenceFieldUpdater valueUpdater) {
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.prevUpdater = prevUpdater;
    this.stateUpdater = stateUpdater;
    this.valueUpdater = valueUpdater;
  }

  @Override
  public final void setNextNode(WaiterNode node, WaiterNode next) {
    nextUpdater.lazySet(node, next);
  }

  @Override
  public final void setThread(WaiterNode node, Thread thread) {
    threadUpdater.lazySet(node, thread);
  }

  @Override
  public final boolean compareAndSetState(FutureBase node, ListenerNode expect, ListenerNode update) {
    // After a failed swap it loops while the field still reads expect, so it returns false only
    // once the field holds some other value.
    for (; ; ) {
      if (stateUpdater.compareAndSet(node, expect, update)) return true;
      if (stateUpdater.get(node) != expect) return false;
    }
  }

  @Override
  public final boolean compareAndSetValue(FutureBase node, Object expect, Object update) {
    for (; ; ) {
      if (valueUpdater.compareAndSet(node, expect, update)) return true;
      if (valueUpdater.get(node) != expect) return false;
    }
  }

  @Override
  public final boolean compareAndSetNode(FutureBase node, WaiterNode expect, WaiterNode update) {
    for (; ; ) {
      // The waiter list on a FutureBase is swapped through prevUpdater, the third constructor
      // argument.
      if (prevUpdater.compareAndSet(node, expect, update)) return true;
      if (prevUpdater.get(node) != expect) return false;
    }
  }
}
