package unnamed;

import androidx.media3.exoplayer.source.ForwardingTimeline;

/**
 * A Media3 Timeline with the index helpers under the names the decompiled callers use (shuffle is
 * always off for them).
 */
public class Timeline extends ForwardingTimeline {
    public Timeline(androidx.media3.common.Timeline timeline) {
        super(timeline);
    }

    public final int getNextIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }

    public final int getPreviousIndex(int windowIndex, int repeatMode) {
        return getPreviousWindowIndex(windowIndex, repeatMode, false);
    }
}
