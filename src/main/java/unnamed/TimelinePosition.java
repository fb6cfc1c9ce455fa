package unnamed;

import androidx.media3.common.Timeline;

/**
 * The Timeline.Period a media-period queue tracker reuses for its lookups; the renamed timelines
 * (MediaTimeline and its subclasses) fill the copy's own fields through set.
 */
public final class TimelinePosition {
    public final Timeline.Period period = new Timeline.Period();
    public Object windowId;
    public Object periodId;
    public int windowIndex;
    public long windowDurationUs;
    public long defaultPositionUs;
    public AdPlaybackStateHolder adPlaybackState = AdPlaybackStateHolder.NONE;
    public boolean isDynamic;

    public final void set(Object windowId, Object periodId, int windowIndex, long windowDurationUs, long defaultPositionUs, AdPlaybackStateHolder adPlaybackState, boolean isDynamic) {
        this.windowId = windowId;
        this.periodId = periodId;
        this.windowIndex = windowIndex;
        this.windowDurationUs = windowDurationUs;
        this.defaultPositionUs = defaultPositionUs;
        this.adPlaybackState = adPlaybackState;
        this.isDynamic = isDynamic;
    }
}
