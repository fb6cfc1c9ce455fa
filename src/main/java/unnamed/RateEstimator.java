/*
 * Keeps a smoothed rate of position change per unit of time, clamped between 0 and the reciprocal
 * of the maximum given to setMaxRate, which must run first because it creates bounds.
 */
package unnamed;

import android.util.Range;

public final class RateEstimator {
    // Marks a timestamp or position that has not been recorded yet.
    private static final long UNSET = -9223372036854775807L;

    public Range bounds;
    public double rate;
    public long lastTimestamp;
    public long lastPosition;

    public final void update(long timestamp, long position) {
        Assertions.checkArgument(timestamp != UNSET);
        Assertions.checkArgument(position != UNSET);
        double newRate =
            lastTimestamp == UNSET || lastPosition == UNSET || timestamp == lastTimestamp
                ? ((Number) bounds.getUpper()).doubleValue()
                : ((double) (position - lastPosition)) / (double) (timestamp - lastTimestamp);

        double clamped = (Double) bounds.clamp(newRate);
        // Each update keeps 80 percent of the old rate. With maxRate 2 the bounds are 0 to 0.5,
        // and the first sample at (0, 0) leaves the rate at 0.5. A second sample at (10, 4) gives
        // 0.4, so the rate becomes 0.5 * 0.8 + 0.4 * 0.2 = 0.48.
        rate = (rate * 0.8f) + (clamped * 0.2f);
        lastTimestamp = timestamp;
        lastPosition = position;
    }

    public final void reset() {
        rate = ((Number) bounds.getUpper()).doubleValue();
        lastTimestamp = UNSET;
        lastPosition = UNSET;
    }

    public final void setMaxRate(float maxRate) {
        Assertions.checkArgument(maxRate > 0.0F);
        bounds = new Range(0.0, 1.0 / maxRate);
        reset();
    }
}
