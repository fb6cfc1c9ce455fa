package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

/**
 * Media3's AudioTimestampPoller.AudioTimestampV19: the AudioTrack whose timestamps are polled and
 * the AudioTimestamp each poll fills.
 */
public final class AudioTimestampReader {
    public final AudioTrack audioTrack;
    public final AudioTimestamp audioTimestamp = new AudioTimestamp();

    public AudioTimestampReader(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
