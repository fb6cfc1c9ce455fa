/*
 * Pairs two arrays of the same length, values and ThreadContextElement entries, sized at
 * construction, with the owning CoroutineContext and a counter that starts at zero.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class SlotArray {
    public final CoroutineContext owner;
    public final Object[] values;
    public final ThreadContextElement[] calls;
    public int count = 0;

    public SlotArray(int size, CoroutineContext owner) {
        this.owner = owner;
        this.values = new Object[size];
        this.calls = new ThreadContextElement[size];
    }
}
