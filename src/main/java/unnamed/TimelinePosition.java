package unnamed;

import androidx.media3.common.Timeline;

/**
 * The Timeline.Period a media-period queue tracker reuses for its lookups.
 */
public final class TimelinePosition {
    public final Timeline.Period period = new Timeline.Period();
}
