/*
 * Wraps another media source and exposes only a clipped range of its first window, measured from
 * that window's default start position. Each refreshed timeline goes through updateClipping, which
 * publishes a ClippedTimeline or stores a ClippingException that blocks later refreshes and is
 * rethrown from maybeThrowSourceInfoRefreshError. Periods are wrapped in ClippingPeriod, and the
 * list of live periods decides whether the bounds may move: while any exist the previous
 * period-relative bounds are kept, and once the last is released the clip is recomputed from the
 * configured start and end.
 */
package unnamed;

import java.util.ArrayList;

public final class ClippingMediaSource extends ForwardingMediaSource {

    public final long startUs;
    public final long endUs;
    public final boolean enableInitialDiscontinuity;
    /**
     * Periods handed out by createPeriod and not yet released; updateClipping rewrites their
     * bounds or error.
     */
    public final ArrayList<ClippingPeriod> mediaPeriods;
    public final TimelineWindow window;

    public ClippedTimeline clippingPeriod;
    public ClippingException clippingError;

    /**
     * Set to the configured offsets plus the window's default start position whenever the clip is
     * recomputed.
     */
    public long periodStartUs;
    public long periodEndUs;

    public ClippingMediaSource(ClippingConfig mediaSourceSpec) {
        super(mediaSourceSpec.mediaSource);
        startUs = mediaSourceSpec.startUs;
        endUs = mediaSourceSpec.endUs;
        enableInitialDiscontinuity = mediaSourceSpec.enableInitialDiscontinuity;
        mediaPeriods = new ArrayList<>();
        window = new TimelineWindow();
    }

    @Override
    public final void onSourceInfoRefreshed(Timeline timeline) {
        // After a clipping error, later refreshes are ignored until releaseSourceInternal clears
        // it.
        if (clippingError != null) {
            return;
        }
        updateClipping(timeline);
    }

    @Override
    public final MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        ClippingPeriod clippingMediaPeriod =
                new ClippingPeriod(
                        mediaSource.createPeriod(id, allocator, startPositionUs),
                        enableInitialDiscontinuity,
                        periodStartUs,
                        periodEndUs);
        mediaPeriods.add(clippingMediaPeriod);
        return clippingMediaPeriod;
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        // Fails if the period was not created here or was already released.
        Assertions.checkState(mediaPeriods.remove(mediaPeriod));
        mediaSource.releasePeriod(((ClippingPeriod) mediaPeriod).mediaPeriod);
        if (mediaPeriods.isEmpty()) {
            // With no period left, the stored timeline is clipped again so the configured bounds
            // replace the kept ones.
            updateClipping(clippingPeriod.timeline);
        }
    }

    @Override
    public final void releaseSourceInternal() {
        super.releaseSourceInternal();
        clippingError = null;
        clippingPeriod = null;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
        try {
            if (clippingError != null) {
                throw clippingError;
            }
            super.maybeThrowSourceInfoRefreshError();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final void updateClipping(Timeline timeline) {
        timeline.getWindow(/* windowIndex= */ 0, window);
        long defaultStartPositionUs = window.positionInFirstPeriodUs;
        long startUs;
        long endUs = this.endUs;
        if (clippingPeriod != null && !mediaPeriods.isEmpty()) {
            // Keep the previous clipping bounds while periods are still in use.
            startUs = periodStartUs - defaultStartPositionUs;
            // Long.MIN_VALUE passes through untouched instead of being shifted. Example: with a
            // default start of 1,500,000 and kept period bounds 3,000,000 and 6,000,000, the
            // window-relative bounds become 1,500,000 and 4,500,000.
            endUs = endUs == Long.MIN_VALUE ? Long.MIN_VALUE : periodEndUs - defaultStartPositionUs;
        } else {
            startUs = this.startUs;
            periodStartUs = defaultStartPositionUs + startUs;
            periodEndUs =
                    endUs == Long.MIN_VALUE
                            ? Long.MIN_VALUE
                            : defaultStartPositionUs + endUs;
            int count = mediaPeriods.size();
            for (int i = 0; i < count; i++) {
                mediaPeriods.get(i).startUs = periodStartUs;
                mediaPeriods.get(i).endUs = periodEndUs;
            }
        }
        try {
            clippingPeriod = new ClippedTimeline(timeline, startUs, endUs);
        } catch (ClippingException e) {
            clippingError = e;
            for (int i = 0; i < mediaPeriods.size(); i++) {
                mediaPeriods.get(i).clippingError = clippingError;
            }
            return;
        }
        refreshSourceInfo(clippingPeriod);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast never fails and the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
