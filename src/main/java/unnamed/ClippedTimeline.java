/*
 * Clamps a requested start and end into the bounds of the wrapped timeline's single window in the
 * constructor. getWindow and getPeriod then rewrite that window's and period's timing on every
 * call. The constructor rejects ends before starts, inner timelines for which h() is not 1, and
 * non-zero starts in windows that are neither placeholders nor seekable.
 */
package unnamed;

import androidx.media3.common.C;

/**
 * Exposes the single window of the wrapped timeline clipped to startUs and endUs.
 * C.TIME_UNSET marks an unknown value and is checked before any arithmetic.
 */
public final class ClippedTimeline extends WrappingTimeline {
    public final long durationUs;
    public final long endUs;
    public final boolean isDynamic;
    public final long startUs;

    public ClippedTimeline(MediaTimeline timeline, long requestedStartUs, long requestedEndUs) throws InvalidClipException {
        super(timeline);
        boolean hasEnd = requestedEndUs != Long.MIN_VALUE;
        // Checked before any clamping, so start 5000 with end 3000 is rejected with reason 2.
        if (hasEnd && requestedEndUs < requestedStartUs) {
            throw new InvalidClipException(requestedStartUs, 2, requestedEndUs);
        }
        int count = timeline.h();
        if (count != 1) {
            throw new InvalidClipException(0);
        }
        TimelineWindow timelineWindow = timeline.getWindow(0, new TimelineWindow(), 0L);
        long clippedStartUs = Math.max(0L, requestedStartUs);
        if (!timelineWindow.isPlaceholder && clippedStartUs != 0 && !timelineWindow.isSeekable) {
            throw new InvalidClipException(1);
        }
        // Long.MIN_VALUE as end means "clip to the end of the window"
        long clippedEndUs = !hasEnd ? timelineWindow.durationUs : Math.max(0L, requestedEndUs);
        long windowLimit = timelineWindow.durationUs;
        if (windowLimit != C.TIME_UNSET) {
            // With a known window duration of 10000000, a request of 12000000 to 15000000 clamps
            // end to 10000000 and then start to 10000000, giving durationUs 0.
            if (clippedEndUs > windowLimit) {
                clippedEndUs = windowLimit;
            }
            if (clippedStartUs > clippedEndUs) {
                clippedStartUs = clippedEndUs;
            }
        }
        this.startUs = clippedStartUs;
        this.endUs = clippedEndUs;
        this.durationUs = clippedEndUs != C.TIME_UNSET ? clippedEndUs - clippedStartUs : C.TIME_UNSET;
        // The clip stays dynamic only if the window is dynamic and the clip either has no known
        // end or reaches the window's end. Cutting the end short makes it static.
        this.isDynamic = timelineWindow.isDynamic && (clippedEndUs == C.TIME_UNSET || (windowLimit != C.TIME_UNSET && clippedEndUs == windowLimit));
    }

    @Override
    public final TimelinePosition getPeriod(int periodIndex, TimelinePosition timelinePosition, boolean setIds) {
        // Always reads period 0 of the wrapped timeline, whatever periodIndex was asked for.
        timeline.getPeriod(0, timelinePosition, setIds);
        long positionUs = timelinePosition.defaultPositionUs - this.startUs;
        long clipDurationUs = this.durationUs;
        // The period duration is the clip duration minus that offset, or unset when the clip
        // duration is unknown.
        long periodDurationUs = clipDurationUs != C.TIME_UNSET ? clipDurationUs - positionUs : C.TIME_UNSET;
        timelinePosition.set(timelinePosition.windowId, timelinePosition.periodId, 0, periodDurationUs, positionUs, AdSchedule.NONE, false);
        return timelinePosition;
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow timelineWindow, long defaultPositionProjectionUs) {
        timeline.getWindow(0, timelineWindow, 0L);
        long adjustment = timelineWindow.positionInFirstPeriodUs;
        long clipStartUs = this.startUs;
        // Shifting positionInFirstPeriodUs by startUs makes window position 0 fall at the clip
        // start inside the period.
        timelineWindow.positionInFirstPeriodUs = adjustment + clipStartUs;
        timelineWindow.durationUs = this.durationUs;
        timelineWindow.isDynamic = this.isDynamic;
        long defaultPosition = timelineWindow.defaultPositionUs;
        // The default position is clamped into the clip and then made relative to the clip
        // start.
        if (defaultPosition != C.TIME_UNSET) {
            // With default 1000000 and a clip of 2000000 to 5000000, the value rises to 2000000,
            // stays under 5000000, and becomes 0 relative to the clip.
            long max = Math.max(defaultPosition, clipStartUs);
            timelineWindow.defaultPositionUs = max;
            long clipEndUs = this.endUs;
            if (clipEndUs != C.TIME_UNSET) {
                max = Math.min(max, clipEndUs);
            }
            timelineWindow.defaultPositionUs = max - this.startUs;
        }
        // Wall-clock start times move forward by the clip start in milliseconds; unset times stay
        // unset.
        long offsetMs = MessageTags.usToMs(this.startUs);
        long presentationStart = timelineWindow.presentationStartTimeMs;
        if (presentationStart != C.TIME_UNSET) {
            timelineWindow.presentationStartTimeMs = presentationStart + offsetMs;
        }
        long windowStart = timelineWindow.windowStartTimeMs;
        if (windowStart != C.TIME_UNSET) {
            timelineWindow.windowStartTimeMs = windowStart + offsetMs;
        }
        return timelineWindow;
    }
}
