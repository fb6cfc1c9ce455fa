package unnamed;

import com.google.common.base.Predicate;

/** Matches frames presented at or before the given time. */
public final class TimestampFilter implements Predicate<Object> {
    public final long timestampUs;

    public TimestampFilter(long timestampUs) {
        this.timestampUs = timestampUs;
    }

    @Override
    public boolean apply(Object input) {
        return ((StreamPair) input).frame.timestampUs <= timestampUs;
    }
}
