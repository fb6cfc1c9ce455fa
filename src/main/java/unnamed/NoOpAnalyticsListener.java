package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * An analytics listener added to every watch player (kind 3). The first commit gives no body for
 * it, so it observes without acting.
 */
public final class NoOpAnalyticsListener implements AnalyticsListener {
    public final int kind;

    public NoOpAnalyticsListener(int kind) {
        this.kind = kind;
    }
}
