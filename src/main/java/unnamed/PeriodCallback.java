package unnamed;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

/**
 * Told when a media period of a source has been prepared (DispatchRunnable 3).
 */
public interface PeriodCallback {
    void onPeriodPrepared(MediaPeriod mediaPeriod, MediaPeriodId id);
}
