/*
 * Keeps recorded times in a first-in, first-out queue: record appends, oldest peeks at the head
 * and remove takes it.
 */
package unnamed;

import androidx.media3.common.util.LongArrayQueue;

/** The compositor's queue of recorded times (media3 LongArrayQueue): oldest first. */
public final class Clock2 {
    public final int kind;
    public final LongArrayQueue times = new LongArrayQueue();

    public Clock2(int kind) {
        this.kind = kind;
    }

    public void record(long time) {
        times.add(time);
    }

    /**
     * LongArrayQueue throws when empty, so callers should test isEmpty before remove or oldest.
     */
    public long remove() {
        return times.remove();
    }

    public boolean isEmpty() {
        return times.isEmpty();
    }

    public long oldest() {
        return times.element();
    }
}
