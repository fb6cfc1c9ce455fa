package unnamed;

import android.media.session.MediaSession;

import live.doop.app.DoopFeedAudioService;

/**
 * MediaSession callback of the feed audio service: media buttons and system transport controls
 * run the same commands as the notification actions. Seek positions arrive in milliseconds and
 * handleCommand takes seconds.
 */
public final class FeedAudioSessionCallback extends MediaSession.Callback {
    public final DoopFeedAudioService service;

    public FeedAudioSessionCallback(DoopFeedAudioService service) {
        this.service = service;
    }

    @Override
    public final void onPlay() {
        service.handleCommand("play", null, 0, true);
    }

    @Override
    public final void onPause() {
        service.handleCommand("pause", null, 0, true);
    }

    @Override
    public final void onSkipToNext() {
        service.handleCommand("next", null, 0, true);
    }

    @Override
    public final void onSkipToPrevious() {
        service.handleCommand("previous", null, 0, true);
    }

    @Override
    public final void onSeekTo(long positionMs) {
        service.handleCommand("seek", null, positionMs / 1000.0, true);
    }

    @Override
    public final void onStop() {
        service.handleCommand("stop", null, 0, true);
    }
}
