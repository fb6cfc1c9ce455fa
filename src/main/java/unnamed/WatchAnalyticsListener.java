/*
 * Adds each dropped-frame report from the player's analytics to the card's running total. Every
 * other analytics callback keeps AnalyticsListener's empty default.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import live.doop.app.DoopWatchPlayerPlugin;

/**
 * Counts a watch card's dropped video frames for the progress events.
 */
public final class WatchAnalyticsListener implements AnalyticsListener {
    public final VideoViewState entry;
    public final String id;
    public final DoopWatchPlayerPlugin plugin;

    public WatchAnalyticsListener(VideoViewState entry, String id, DoopWatchPlayerPlugin plugin) {
        this.entry = entry;
        this.id = id;
        this.plugin = plugin;
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        // Added, not assigned, since each report covers only the frames dropped since the previous
        // one.
        entry.droppedFrames += droppedFrames;
    }
}
