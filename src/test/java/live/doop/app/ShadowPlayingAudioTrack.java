package live.doop.app;

import android.media.AudioTrack;
import android.os.SystemClock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The device's audio output: a started track plays what it was given at its sample rate as the
 * clock runs (Robolectric's own track counts every written frame as played at once), until it is
 * paused; flush drops what is left.
 */
@Implements(AudioTrack.class)
public class ShadowPlayingAudioTrack extends ShadowAudioTrack {
    @RealObject private AudioTrack track;
    private boolean started;
    private long played;
    private long at = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        if (started && at >= 0 && track.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) played += (now - at) * track.getSampleRate() / 1000;
        at = now;
        played = Math.min(played, super.getPlaybackHeadPosition());
        return (int) played;
    }

    @Implementation
    @Override
    protected void play() {
        getPlaybackHeadPosition();
        super.play();
        started = true;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        played = 0;
    }
}
