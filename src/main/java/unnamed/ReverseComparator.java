/*
 * Ordering that inverts a wrapped ordering by swapping compare arguments; reversing it again
 * returns the wrapped ordering instead of stacking another wrapper.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseComparator extends BaseOrdering implements Serializable {
    public final BaseOrdering comparator;

    public ReverseComparator(BaseOrdering forward) {
        super(0);
        this.comparator = forward;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Swapped arguments: if the forward ordering ranks a before b, this one ranks b before a.
        return this.comparator.compare(right, left);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReverseComparator) {
            return this.comparator.equals(((ReverseComparator) obj).comparator);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Negated so the wrapper usually hashes differently from its forward ordering.
        return -this.comparator.hashCode();
    }

    @Override
    public final BaseOrdering reverse() {
        return this.comparator;
    }

    @Override
    public final String toString() {
        return this.comparator + ".reverse()";
    }
}
