/*
 * Computes a grown array capacity that fits at least minCapacity elements and is capped at
 * Integer.MAX_VALUE.
 */
package unnamed;

/** Guava ImmutableCollection.Builder.expandedCapacity: grows by half plus one, at least to minCapacity. */
public final class CapacityUtils {
    private CapacityUtils() {
    }

    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        // A negative minCapacity means the caller's element count has already overflowed int.
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
        }
        // Grows by about half, so an old capacity of 10 gives 10 + 5 + 1 = 16.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            // When half again is not enough, this rounds minCapacity up to a power of two, so
            // minCapacity 40 gives 64.
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // Growth past Integer.MAX_VALUE wraps negative, so it is clamped.
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }
}
