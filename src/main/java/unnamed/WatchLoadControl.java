package unnamed;

import androidx.media3.exoplayer.DefaultLoadControl;

/**
 * The load control of one watch card. The card that owns loading (owned) loads as Media3's
 * default does; a card that is not the owner loads only while preload is set, and then only
 * enough to start playing (DEFAULT_BUFFER_FOR_PLAYBACK_MS). warmStart lets an owner that already
 * shows a frame start playback without waiting for the buffer. presentationCaptured records that
 * the presentation of the current observation was seen. The flags are written on the UI thread
 * and read on the playback thread.
 */
public final class WatchLoadControl extends DefaultLoadControl {
    public volatile boolean owned;
    public volatile boolean warmStart;
    public volatile boolean preload;
    public volatile boolean presentationCaptured;

    @Override
    public boolean shouldContinueLoading(Parameters parameters) {
        if (owned) return super.shouldContinueLoading(parameters);
        return preload && parameters.bufferedDurationUs < DEFAULT_BUFFER_FOR_PLAYBACK_MS * 1000L;
    }

    @Override
    public boolean shouldStartPlayback(Parameters parameters) {
        if (owned && warmStart) return true;
        return super.shouldStartPlayback(parameters);
    }
}
