package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Analytics listener the feed audio player registers (kind 1 of a merged lambda class whose body
 * the first commit does not hold). It overrides no callback, so it observes without acting.
 */
public final class AnalyticsHook implements AnalyticsListener {
    public final int kind;

    public AnalyticsHook(int kind) {
        this.kind = kind;
    }
}
