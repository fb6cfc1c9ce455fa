package unnamed;

import live.doop.app.DoopFeedAudioPlugin;
import live.doop.app.DoopFeedAudioService;

public final class FeedAudioListener implements af2 {
    public final DoopFeedAudioService service;

    public FeedAudioListener(DoopFeedAudioService service) {
        this.service = service;
    }

    @Override
    public final void i(int playbackState, boolean playWhenReady) {
        if (!playWhenReady && playbackState == 5 && "off".equals(DoopFeedAudioService.repeatMode)) {
            service.finishPlayback();
        }
    }

    @Override
    public final void t() {
        service.updateMediaState(true);
    }

    @Override
    public final void m(int index) {
        if (index == 4) service.finishPlayback();
    }

    @Override
    public final void b(mw0 error) {
        service.player.E(false);
        aj1 event = service.buildPlaybackEvent();
        event.h("error", "Audio unavailable. Tap play to try again.");
        DoopFeedAudioPlugin.emit(event);
    }
}
