package unnamed;

import com.google.common.collect.Ordering;

/**
 * Guava's Ordering under the name ReverseComparator extends; reverse() gives a ReverseComparator
 * (Ordering.reverse's ReverseOrdering).
 */
public abstract class BaseOrdering extends Ordering<Object> {
    public BaseOrdering(int unused) {
    }

    @Override
    public BaseOrdering reverse() {
        return new ReverseComparator(this);
    }
}
