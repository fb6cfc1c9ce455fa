/*
 * Turns Media3 callbacks for one player into events that DoopWatchPlayerPlugin emits under
 * playerId, and updates the shared VideoViewState that the plugin's other methods read. Almost
 * every handler first checks that the plugin's entries map still holds this exact playerState
 * object, so a listener left on a replaced state stays silent. The suspended and muted flags are
 * shared by the suppression and play-when-ready handlers, and muted records whether a suspension
 * may later be reported as resumed. openingDeadline and hasFrame, which the transition and
 * first-frame handlers set, decide whether buffering lowers the quality.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import java.util.Map;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.HttpDataSource;

import live.doop.app.DoopWatchPlayerPlugin;

public final class PlayerEventListener implements Player.Listener {
    public final DoopWatchPlayerPlugin plugin;
    public final String playerId;
    public final VideoViewState playerState;

    public PlayerEventListener(VideoViewState playerState, String playerId, DoopWatchPlayerPlugin plugin) {
        this.plugin = plugin;
        this.playerId = playerId;
        this.playerState = playerState;
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // Reason 0 is Media3's repeat transition, so only a loop back to the start of the item is
        // reported.
        if (reason != 0) {
            return;
        }
        DoopWatchPlayerPlugin plugin = this.plugin;
        if (DoopWatchPlayerPlugin.getEntries(plugin).get(this.playerId) != this.playerState) {
            return;
        }
        long duration = this.playerState.player.getDuration();
        // Media3 returns a negative duration while the length is unknown, so no event is sent
        // until it is known.
        if (duration <= 0) {
            return;
        }
        // Opens a 1500 ms grace window after the loop, and onPlaybackStateChanged will not lower
        // quality before it ends.
        this.playerState.openingDeadline = SystemClock.elapsedRealtime() + 1500;
        this.playerState.lastFrameAt = SystemClock.elapsedRealtime();
        SafeJsonObject safeJsonObject = new SafeJsonObject();
        // Both times report the full length of the pass that just finished, so a 12500 ms item
        // gives 12.5 for each.
        double d = duration / 1000.0;
        safeJsonObject.putDouble("currentTime", d);
        safeJsonObject.putDouble("duration", d);
        safeJsonObject.putBoolean("repeatStarted", true);
        DoopWatchPlayerPlugin.emitEventWith(plugin, this.playerId, "ended", safeJsonObject);
        VideoViewState videoViewState = this.playerState;
        // In the doop flow, a pending observation id clears the current one and restarts selection
        // observation for the new pass.
        if (videoViewState.doopFlow) {
            String errorMessage = videoViewState.pendingObservationId;
            if (errorMessage != null) {
                videoViewState.observationId = null;
                DoopWatchPlayerPlugin.observeSelectionFor(plugin, this.playerId, videoViewState, errorMessage);
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean playWhenReady) {
        DoopWatchPlayerPlugin plugin = this.plugin;
        if (DoopWatchPlayerPlugin.getEntries(plugin).get(this.playerId) != this.playerState) {
            return;
        }
        // The argument carries Media3's isPlaying value. Starting to play stamps lastFrameAt and,
        // for every player but the picture-in-picture one, restarts the counters that track
        // whether frames are advancing.
        if (playWhenReady) {
            this.playerState.lastFrameAt = SystemClock.elapsedRealtime();
            if (!this.playerId.equals(DoopWatchPlayerPlugin.getPipId(plugin))) {
                VideoViewState videoViewState = this.playerState;
                videoViewState.advancingFrames = 0;
                videoViewState.awaitingFrames = true;
            }
            DoopWatchPlayerPlugin.syncPlayback(plugin, this.playerState);
            if (this.playerState.observePresentation) {
                DoopWatchPlayerPlugin.emitEvent(plugin, this.playerId, "playing");
                return;
            }
            return;
        }
        // State 2 is buffering, so a stall is not reported as "paused"; onPlaybackStateChanged
        // reports it as "waiting" instead.
        if (this.playerState.player.getPlaybackState() != 2) {
            DoopWatchPlayerPlugin.emitEvent(plugin, this.playerId, "paused");
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        DoopWatchPlayerPlugin plugin = this.plugin;
        if (DoopWatchPlayerPlugin.getEntries(plugin).get(this.playerId) != this.playerState) {
            return;
        }
        int i = videoSize.height;
        // A zero height is skipped, which also avoids dividing by zero. The ratio folds in
        // non-square pixels: 1440 wide with a pixel ratio of 1.333 over 1080 high gives about
        // 1.78.
        if (i > 0) {
            this.playerState.aspectRatio = (videoSize.width * videoSize.pixelWidthHeightRatio) / i;
            // When a performance short edge is set, the base track parameters are reapplied for
            // the new size.
            if (DoopWatchPlayerPlugin.getPerformanceShortEdge(plugin) > 0) {
                DoopWatchPlayerPlugin.setTracksFor(plugin, this.playerState, DoopWatchPlayerPlugin.baseTracksFor(plugin, this.playerState));
            }
            DoopWatchPlayerPlugin.fitVideoFor(plugin, this.playerState);
            // Picture-in-picture parameters can only be set on API 26 and later, and only by the
            // player that is currently in that mode.
            if (this.playerId.equals(DoopWatchPlayerPlugin.getPipId(plugin)) && Build.VERSION.SDK_INT >= 26) {
                plugin.getActivity().setPictureInPictureParams(DoopWatchPlayerPlugin.pipParamsFor(plugin, this.playerState).build());
            }
            DoopWatchPlayerPlugin.exposeFirstFrameFor(this.playerState, this.playerId, plugin);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Throwable throwable = error;
        DoopWatchPlayerPlugin plugin = this.plugin;
        if (DoopWatchPlayerPlugin.getEntries(plugin).get(this.playerId) != this.playerState) {
            return;
        }
        SafeJsonObject safeJsonObject = new SafeJsonObject();
        safeJsonObject.putString("errorCode", error.getErrorCodeName());
        // Walk the whole cause chain looking for an HTTP auth failure
        while (throwable != null) {
            if (throwable instanceof HttpDataSource.InvalidResponseCodeException) {
                int i = ((HttpDataSource.InvalidResponseCodeException) throwable).responseCode;
                // Both 401 and 403 count as an auth failure. The walk still runs to the end of the
                // chain, and a second match only writes the same reason again.
                if (i == 401 || i == 403) {
                    safeJsonObject.putString("reason", "auth-error");
                }
            }
            throwable = throwable.getCause();
        }
        DoopWatchPlayerPlugin.emitEventWith(plugin, this.playerId, "error", safeJsonObject);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int focusChange) {
        DoopWatchPlayerPlugin plugin = this.plugin;
        if (DoopWatchPlayerPlugin.getEntries(plugin).get(this.playerId) != this.playerState) {
            return;
        }
        // A nonzero suppression while playing sets muted as well as suspended, which marks this
        // suspension as one that can be resumed.
        if (focusChange != 0 && this.playerState.playing) {
            this.playerState.suspended = true;
            this.playerState.muted = true;
            SafeJsonObject safeJsonObject = new SafeJsonObject();
            safeJsonObject.putString("reason", "audio-focus");
            safeJsonObject.putBoolean("canResume", true);
            DoopWatchPlayerPlugin.emitEventWith(plugin, this.playerId, "interrupted", safeJsonObject);
            return;
        }
        // Past this point the only case handled is suppression ending on a suspended player.
        if (focusChange != 0 || !this.playerState.suspended) {
            return;
        }
        // muted is read before both flags are cleared. It is true when the suspension came from
        // the branch above, so "resume" is sent. A suspension from onPlayWhenReadyChanged leaves
        // muted false and ends without an event.
        boolean canResume = this.playerState.muted;
        this.playerState.suspended = false;
        this.playerState.muted = false;
        if (canResume) {
            SafeJsonObject safeJsonObject2 = new SafeJsonObject();
            safeJsonObject2.putString("reason", "audio-focus");
            safeJsonObject2.putBoolean("canResume", true);
            DoopWatchPlayerPlugin.emitEventWith(plugin, this.playerId, "resume", safeJsonObject2);
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean isNewRoute, int reason) {
        DoopWatchPlayerPlugin plugin = this.plugin;
        if (DoopWatchPlayerPlugin.getEntries(plugin).get(this.playerId) != this.playerState) {
            return;
        }
        // Reason 3 is Media3's audio-becoming-noisy change. It is acted on only when isNewRoute is
        // false and the state is playing.
        if (isNewRoute || reason != 3 || !this.playerState.playing) {
            return;
        }
        this.playerState.suspended = true;
        // muted stays false, so a later end of suppression sends no "resume", which matches
        // canResume being false here.
        this.playerState.muted = false;
        SafeJsonObject safeJsonObject = new SafeJsonObject();
        safeJsonObject.putString("reason", "audio-route");
        safeJsonObject.putBoolean("canResume", false);
        DoopWatchPlayerPlugin.emitEventWith(plugin, this.playerId, "interrupted", safeJsonObject);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        DoopWatchPlayerPlugin plugin = this.plugin;
        if (DoopWatchPlayerPlugin.getEntries(plugin).get(this.playerId) == this.playerState) {
            // Buffering (state 2) while playback is wanted is reported as "waiting"; buffering
            // while paused sends nothing.
            if (playbackState == 2 && this.playerState.player.getPlayWhenReady()) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Milliseconds buffered ahead of the playhead, clamped at zero: buffered 5300 and
                // position 4800 give 500.
                long max = Math.max(0L, this.playerState.player.getBufferedPosition() - this.playerState.player.getCurrentPosition());
                // Buffered up to (nearly) the end of the media
                boolean bufferedToEnd = this.playerState.player.getDuration() > 0 && this.playerState.player.getBufferedPosition() >= this.playerState.player.getDuration() - 100;
                VideoViewState videoViewState = this.playerState;
                // Handles a stall that comes after the first frame and past openingDeadline, with
                // under a second buffered and not near the end. It stops promotion and startup
                // metering, and rebuilds the tracks without forcing the highest bitrate.
                if (videoViewState.hasFrame && elapsedRealtime >= videoViewState.openingDeadline && max < 1000 && !bufferedToEnd) {
                    videoViewState.recoveredAt = elapsedRealtime;
                    videoViewState.promoted = false;
                    StartupBandwidthMeter listenerState = videoViewState.startupMeter;
                    if (listenerState != null) {
                        listenerState.startupActive = false;
                    }
                    DoopWatchPlayerPlugin.setTracksFor(plugin, videoViewState, DoopWatchPlayerPlugin.baseTracksFor(plugin, videoViewState).buildUpon().setForceHighestSupportedBitrate(false).build());
                }
                SafeJsonObject safeJsonObject = new SafeJsonObject();
                safeJsonObject.putDouble("bufferedSeconds", max / 1000.0);
                // The 500 ms example is sent as 0.5 seconds with the reason "network-starvation";
                // one second or more, or buffering to the end, gives "decoded-frame".
                safeJsonObject.putString("reason", (max >= 1000 || bufferedToEnd) ? "decoded-frame" : "network-starvation");
                DoopWatchPlayerPlugin.emitEventWith(plugin, this.playerId, "waiting", safeJsonObject);
                return;
            }
            if (playbackState == 4) {
                // State 4 is ended, and the player's state is read again so nothing is sent if it
                // has already moved on.
                if (this.playerState.player.getPlaybackState() != 4) {
                    return;
                }
                // A true result means picture-in-picture handled the end, so no "ended" event is
                // sent.
                if (DoopWatchPlayerPlugin.advancePictureInPictureFor(this.playerState, this.playerId, plugin)) {
                    return;
                }
                SafeJsonObject safeJsonObject2 = new SafeJsonObject();
                safeJsonObject2.putDouble("currentTime", this.playerState.player.getCurrentPosition() / 1000.0);
                safeJsonObject2.putDouble("duration", this.playerState.player.getDuration() / 1000.0);
                DoopWatchPlayerPlugin.emitEventWith(plugin, this.playerId, "ended", safeJsonObject2);
            }
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        // Unlike the other handlers, this one records a diagnostic without checking that
        // playerState is still current.
        DoopWatchPlayerPlugin.recordDiagnosticFor(this.plugin, this.playerId, "tracks-changed", this.playerState, null, null);
    }

    @Override
    public final void onRenderedFirstFrame() {
        DoopWatchPlayerPlugin plugin = this.plugin;
        if (DoopWatchPlayerPlugin.getEntries(plugin).get(this.playerId) != this.playerState) {
            return;
        }
        // preparingOpening is captured before it is cleared because it later decides whether the
        // flow handoff runs.
        boolean wasAnimating = this.playerState.preparingOpening;
        this.playerState.preparingOpening = false;
        this.playerState.hasFrame = true;
        if (this.playerState.sharpened) {
            // sharpReady needs the shorter side to be at least 1080: 1920 by 1080 qualifies, 1280
            // by 720 does not.
            this.playerState.player.verifyApplicationThread();
            if (this.playerState.player.videoFormat != null) {
                ExoPlayerImpl sessionContext = this.playerState.player;
                sessionContext.verifyApplicationThread();
                int i = sessionContext.videoFormat.width;
                ExoPlayerImpl sessionContext2 = this.playerState.player;
                sessionContext2.verifyApplicationThread();
                this.playerState.sharpReady = Math.min(i, sessionContext2.videoFormat.height) >= 1080;
            }
        }
        DoopWatchPlayerPlugin.fitVideoFor(plugin, this.playerState);
        // The retained snapshot stays up only while frames are awaited during play; otherwise the
        // view is removed and its bitmap released.
        if (this.playerState.retainedFrame != null && (!this.playerState.awaitingFrames || !this.playerState.playing)) {
            this.playerState.container.removeView(this.playerState.retainedFrame);
            this.playerState.retainedFrame = null;
            this.playerState.retainedBitmap = null;
        }
        DoopWatchPlayerPlugin.exposeFirstFrameFor(this.playerState, this.playerId, plugin);
        if (wasAnimating) {
            DoopWatchPlayerPlugin.applyFlowHandoffFor(this.playerState, this.playerId, plugin);
        }
        if (this.playerState.generation > 0 && this.playerState.observePresentation) {
            SafeJsonObject safeJsonObject = new SafeJsonObject();
            safeJsonObject.putInt(this.playerState.generation, "generation");
            safeJsonObject.putString("reason", "decoded-frame");
            DoopWatchPlayerPlugin.emitEventWith(plugin, this.playerId, "ready", safeJsonObject);
        }
    }
}
