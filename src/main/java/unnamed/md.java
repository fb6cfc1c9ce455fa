package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * An analytics listener under its obfuscated name, added to every watch player (kind 3). The
 * first commit gives no body for it, so it observes without acting.
 */
public final class md implements AnalyticsListener {
    public final int kind;

    public md(int kind) {
        this.kind = kind;
    }
}
