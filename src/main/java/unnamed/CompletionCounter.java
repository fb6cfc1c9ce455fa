/*
 * Holds a group of deferred handles with a count of those not yet completed. The count starts at
 * the array length and is kept in a volatile field so the static updater can change it atomically.
 */
package unnamed;

import kotlinx.coroutines.Deferred;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletionCounter
{
    public final Deferred[] handles;
    public static final AtomicIntegerFieldUpdater NOT_COMPLETED_COUNT_UPDATER;
    private volatile int notCompletedCount$volatile;

    static {
        // The updater finds the field by its exact name, so renaming the field breaks class
        // initialisation.
        NOT_COMPLETED_COUNT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CompletionCounter.class, "notCompletedCount$volatile");
    }

    public CompletionCounter(final Deferred[] handles) {
        this.handles = handles;
        // An empty array starts the count at zero.
        this.notCompletedCount$volatile = handles.length;
    }
}
