/*
 * Keeps the timestamp-tracking state for one AudioTrack: the constructor wraps the track in an
 * AudioTimestampReader, records its sample rate and enters the uninitialized state. setState picks
 * updateIntervalUs per state: 10 ms while uninitialized or initializing, 10 s once a timestamp is
 * seen or advancing, and 500 ms when none is available.
 */
package unnamed;

import androidx.media3.common.C;
import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public final AudioTimestampReader audioTimestamp;
    public final AudioTimestampListener listener;
    public final int sampleRate;
    public int state;
    public long lastUpdateUs;
    public long positionOffset;
    public long timestampUnset;
    public long lastSampleUs;
    public long updateIntervalUs;

    public AudioTimestampTracker(AudioTrack audioTrack, AudioTimestampListener listener) {
        audioTimestamp = new AudioTimestampReader(audioTrack);
        sampleRate = audioTrack.getSampleRate();
        this.listener = listener;
        setState(STATE_UNINITIALIZED);
    }

    public final void setState(int state) {
        this.state = state;
        // Only the uninitialized state resets offsets and timestamps; the other states change just
        // the interval, and any other value reaches ErrorReporter.reportUnexpected with state
        // already stored.
        switch (this.state) {
            case STATE_UNINITIALIZED:
                positionOffset = 0;
                lastSampleUs = -1;
                timestampUnset = C.TIME_UNSET;
                // Dividing nanoTime by 1000 gives microseconds, matching the Us suffix of the
                // other times.
                lastUpdateUs = System.nanoTime() / 1000;
                updateIntervalUs = 10000;
                break;
            case STATE_INITIALIZING:
                updateIntervalUs = 10000;
                break;
            case STATE_TIMESTAMP:
                updateIntervalUs = 10000000L;
                break;
            case STATE_TIMESTAMP_ADVANCING:
                updateIntervalUs = 10000000L;
                break;
            case STATE_NO_TIMESTAMP:
                updateIntervalUs = 500000;
                break;
            default:
                ErrorReporter.reportUnexpected();
        }
    }

    private static final int STATE_UNINITIALIZED = 0;
    private static final int STATE_INITIALIZING = 1;
    private static final int STATE_TIMESTAMP = 2;
    private static final int STATE_TIMESTAMP_ADVANCING = 3;
    private static final int STATE_NO_TIMESTAMP = 4;
}
