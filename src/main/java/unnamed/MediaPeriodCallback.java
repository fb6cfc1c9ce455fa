/*
 * Loader callback for MediaPeriod that is also told when a period is prepared.
 */
package unnamed;

import androidx.media3.exoplayer.source.SequenceableLoader;

public interface MediaPeriodCallback extends SequenceableLoader.Callback<MediaPeriod> {

    void onPrepared(MediaPeriod mediaPeriod);
}
