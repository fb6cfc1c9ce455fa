/*
 * A single int counter whose changes go through the shared field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/** A counter updated atomically through COUNT_UPDATER. */
public final class CounterHolder2 {
    public static final AtomicIntegerFieldUpdater<CounterHolder2> COUNT_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(CounterHolder2.class, "count");

    /**
     * Must stay a volatile int named count, or newUpdater throws while the class loads.
     */
    public volatile int count;
}
