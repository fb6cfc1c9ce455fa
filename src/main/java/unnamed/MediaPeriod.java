/*
 * Contract for a loadable period of media built on media3's SequenceableLoader. It is prepared
 * with a callback, exposes its track groups and takes track selections with matching stream and
 * flag arrays. It also seeks, reports its buffered position and discards buffered data, and every
 * position is passed as a long.
 */
package unnamed;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public abstract interface MediaPeriod
      extends SequenceableLoader {

      abstract long selectTracks(ExoTrackSelection[] selections, boolean[] retainFlags, SampleStream[] streams, boolean[] resetFlags, long positionUs);

      abstract long seekToUs(long positionUs, SeekParameters seekParameters);

      abstract void maybeThrowPrepareError();

      abstract long getAdjustedSeekPositionUs(long positionUs);

      abstract long getBufferedPositionUs();

      abstract void prepare(MediaPeriodCallback mediaPeriodCallback, long positionUs);

      abstract TrackGroupArray getTrackGroups();

      abstract void discardBuffer(long positionUs, boolean toKeyframe);
}
