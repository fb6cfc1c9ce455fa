/*
 * Relays Media3 player callbacks to DoopFeedAudioService. Each batch of events refreshes its media
 * state, and playback ending, or stopping at an item end while repeat mode is "off", calls
 * finishPlayback. A player error pauses playback and emits a playback event carrying a user-facing
 * error message.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import live.doop.app.DoopFeedAudioPlugin;
import live.doop.app.DoopFeedAudioService;

public final class FeedAudioListener implements Player.Listener {
    public final DoopFeedAudioService service;

    public FeedAudioListener(DoopFeedAudioService service) {
        this.service = service;
    }

    /** Reason 5 is the end of a media item, where "off" pauses. */
    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (!playWhenReady && reason == 5 && "off".equals(DoopFeedAudioService.repeatMode)) {
            service.finishPlayback();
        }
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        service.updateMediaState(true);
    }

    @Override
    public final void onPlaybackStateChanged(int index) {
        // State 4 is Player.STATE_ENDED, reached when playback runs out of media.
        if (index == 4) service.finishPlayback();
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        service.player.setPlayWhenReady(false);
        SafeJsonObject event = service.playbackEvent();
        event.putString("error", "Audio unavailable. Tap play to try again.");
        DoopFeedAudioPlugin.emit(event);
    }
}
