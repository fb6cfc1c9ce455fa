/*
 * Wraps a media period so the wrapped period is prepared at most once, and so a pending track
 * selection can be merged into the next selectTracks call. Most methods forward straight to the
 * wrapped period. applyPendingSelection takes one of two paths. If the position differs from the
 * pending one, it drops the pending selection. Otherwise it compares the pending and new
 * selections slot by slot and reselects on the wrapped period only when some slot changed. Either
 * way the pending streams and reset flags go back to the caller through its arrays.
 */
package unnamed;

import java.util.Objects;

/**
 * Forwards to a wrapped {@link MediaPeriod}, applying a pending track selection when one is set.
 */
public final class MediaPeriodWrapper implements MediaPeriod {
    public final MediaPeriod wrapped;
    public MediaPeriodCallback callback;
    public boolean isPrepared;
    public PendingSelection pendingSelection;
    public boolean prepareStarted;

    /**
     * @param wrapped The {@link MediaPeriod} to wrap.
     */
    public MediaPeriodWrapper(MediaPeriod wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void prepare(MediaPeriodCallback callback, long positionUs) {
        // The callback is replaced on every call, even while preparation is under way, so the most
        // recent caller's callback is the one held.
        this.callback = callback;
        if (isPrepared) {
            callback.onPrepared(this);
        } else if (!prepareStarted) {
            prepareStarted = true;
            DialogController prepareCallback = new DialogController(this);
            wrapped.prepare(prepareCallback, positionUs);
        }
    }

    @Override
    public void maybeThrowPrepareError() {
        wrapped.maybeThrowPrepareError();
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return wrapped.getTrackGroups();
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags,
                             SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        return applyPendingSelection(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    public long applyPendingSelection(TrackSelection[] selections, boolean[] mayRetainStreamFlags,
                                      SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        PendingSelection pendingSelection = this.pendingSelection;
        // With nothing pending, selection goes straight to the wrapped period.
        if (pendingSelection == null) {
            return wrapped.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
        } else {
            // The caller's stream array must match the pending one in length, since results are
            // later copied into it element by element.
            Assertions.checkArgument(streams.length == this.pendingSelection.streams.length);
            TrackSelection[] selections2 = this.pendingSelection.selections;
            long positionUs2 = this.pendingSelection.positionUs;
            boolean[] streamResetFlags2 = this.pendingSelection.streamResetFlags;
            SampleStream[] streams2 = this.pendingSelection.streams;
            boolean[] mayRetainStreamFlags2 = this.pendingSelection.mayRetainStreamFlags;
            boolean differentSelection = false;
            // When the position moved, each non-null pending stream is placed in the caller's
            // array with its retain flag cleared. The pending selection is then dropped and the
            // wrapped period selects at the new position.
            if (positionUs != positionUs2) {
                for (int i = 0; i < this.pendingSelection.streams.length; i++) {
                    if (this.pendingSelection.streams[i] != null) {
                        streams[i] = this.pendingSelection.streams[i];
                        mayRetainStreamFlags[i] = false;
                    }
                }
                this.pendingSelection = null;
                return wrapped.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
            }
            // A slot where both selections are null is left as it is. Any other slot starts with
            // its retain flag false, and the flag is set true only when group, length, every
            // per-index track and, outside group types 1 and 2, the selected index all match.
            for (int i = 0; i < selections.length; i++) {
                TrackSelection newSelection = selections[i];
                TrackSelection pendingSelection2 = selections2[i];
                if (newSelection != null || pendingSelection2 != null) {
                    mayRetainStreamFlags2[i] = false;
                    if (newSelection == null) {
                        selections2[i] = null;
                        differentSelection = true;
                    } else if (pendingSelection2 == null) {
                        selections2[i] = newSelection;
                        differentSelection = true;
                    } else if (!Objects.equals(newSelection.getTrackGroup(), pendingSelection2.getTrackGroup()) || newSelection.length() != pendingSelection2.length()) {
                        selections2[i] = newSelection;
                        differentSelection = true;
                    } else {
                        boolean sameFormats = true;
                        for (int idx = 0; idx < newSelection.length(); idx++) {
                            if (newSelection.getIndexInTrackGroup(idx) != pendingSelection2.getIndexInTrackGroup(idx)) {
                                sameFormats = false;
                                break;
                            }
                        }
                        // For group types 1 and 2, a different selected index alone does not count
                        // as a change; for other types it does.
                        if (!sameFormats || (newSelection.getTrackGroup().type != 2 && newSelection.getTrackGroup().type != 1
                                && newSelection.getSelectedIndexInTrackGroup() != pendingSelection2.getSelectedIndexInTrackGroup())) {
                            selections2[i] = newSelection;
                            differentSelection = true;
                        } else {
                            mayRetainStreamFlags2[i] = true;
                        }
                    }
                }
            }
            if (differentSelection) {
                // Reselect with the merged selections and force a reset of every retained stream.
                streamResetFlags2 = new boolean[streamResetFlags2.length];
                // The returned position replaces the pending one and becomes this method's result.
                positionUs2 = wrapped.selectTracks(selections2, mayRetainStreamFlags2, streams2, streamResetFlags2, positionUs2);
                // The retain flags here are the pending selection's own array, as updated by the
                // loop above.
                for (int i = 0; i < mayRetainStreamFlags2.length; i++) {
                    if (mayRetainStreamFlags2[i]) {
                        streamResetFlags2[i] = true;
                    }
                }
            }
            // If no slot changed, the pending selection's stored streams, reset flags and position
            // are handed back as they were.
            System.arraycopy(streams2, 0, streams, 0, streams2.length);
            System.arraycopy(streamResetFlags2, 0, streamResetFlags, 0, streamResetFlags2.length);
            // Clearing the pending selection means it applies to one selectTracks call at most.
            this.pendingSelection = null;
            return positionUs2;
        }
    }

    /**
     * This and the methods below forward unchanged to the wrapped period.
     */
    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        wrapped.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        wrapped.reevaluateBuffer(positionUs);
    }

    @Override
    public boolean continueLoading(LoadParams loadParams) {
        return wrapped.continueLoading(loadParams);
    }

    @Override
    public boolean isLoading() {
        return wrapped.isLoading();
    }

    @Override
    public long getBufferedPositionUs() {
        return wrapped.getBufferedPositionUs();
    }

    @Override
    public long readDiscontinuity() {
        return wrapped.readDiscontinuity();
    }

    @Override
    public long seekToUs(long positionUs, SeekParameters seekParameters) {
        return wrapped.seekToUs(positionUs, seekParameters);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs) {
        return wrapped.getAdjustedSeekPositionUs(positionUs);
    }

    @Override
    public long getNextLoadPositionUs() {
        return wrapped.getNextLoadPositionUs();
    }

}
