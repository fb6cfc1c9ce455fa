/*
 * Per-frame check that decides when a video view has visibly started playing, then reports a
 * presented-frame event. Each run first confirms that the view is still the one registered under
 * key and still matches the same presentation request and generation while playing; if not, it
 * stops without rescheduling. It then compares the SurfaceTexture timestamp with the last one
 * seen, counting forward steps while presentation is possible. It reposts itself on the next
 * animation frame until two forward steps are seen or the request's deadline passes.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;

import live.doop.app.DoopWatchPlayerPlugin;

public final class PresentedFrameCheck implements Runnable {
    public final DoopWatchPlayerPlugin plugin;
    public final int generation;
    public final String key;
    public final String observationId;
    public final VideoViewState view;
    public final PresentationRequest watchState;

    public PresentedFrameCheck(DoopWatchPlayerPlugin doopWatchPlayerPlugin, String str, VideoViewState videoViewState, PresentationRequest frameObservationState, int i, String str2) {
        this.plugin = doopWatchPlayerPlugin;
        this.key = str;
        this.view = videoViewState;
        this.watchState = frameObservationState;
        this.generation = i;
        this.observationId = str2;
    }

    @Override
    public final void run() {
        int i;
        DoopWatchPlayerPlugin doopWatchPlayerPlugin = this.plugin;
        if (DoopWatchPlayerPlugin.getEntries(doopWatchPlayerPlugin).get(this.key) == this.view) {
            VideoViewState videoViewState = this.view;
            if (videoViewState.presentationRequest == this.watchState && videoViewState.generation == this.generation && videoViewState.playing) {
                SurfaceTexture surfaceTexture = videoViewState.texture.getSurfaceTexture();
                // Presentation counts as possible only when this key owns the surface, the view is
                // visible and exposed, it asked for presentation observation, it holds no retained
                // frame, and neither the container nor the texture is fully transparent.
                if (DoopWatchPlayerPlugin.getSurfaceOwner(doopWatchPlayerPlugin).owns(this.key) && this.view.visible && videoViewState.observePresentation && videoViewState.retainedFrame == null && videoViewState.container.getAlpha() > 0.0f && this.view.texture.getAlpha() > 0.0f && this.view.exposed) {
                    i = 1;
                } else {
                    i = 0;
                }
                PresentationRequest frameObservationState = this.watchState;
                // Long.MIN_VALUE means no timestamp, both here when the texture is missing and in
                // lastTimestamp before any frame has been recorded.
                long j = Long.MIN_VALUE;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (surfaceTexture != null) {
                    j = surfaceTexture.getTimestamp();
                }
                boolean isActive = this.view.player.n();
                if (!frameObservationState.completed) {
                    // Once the deadline has passed, the request is closed without an event, so the
                    // repost below is skipped.
                    if (elapsedRealtime < frameObservationState.deadline) {
                        // An unchanged timestamp, or a failed condition here, leaves the state
                        // untouched and just waits for a later frame.
                        if (i != 0 && isActive && j > 0) {
                            long j2 = frameObservationState.lastTimestamp;
                            if (j != j2) {
                                if (j2 != Long.MIN_VALUE) {
                                    // A timestamp going backwards restarts counting from the new
                                    // value; for example, last 5000 then 4000 stores 4000 with
                                    // count 0.
                                    if (j < j2) {
                                        frameObservationState.lastTimestamp = j;
                                        frameObservationState.matchCount = 0;
                                    } else {
                                        frameObservationState.lastTimestamp = j;
                                        // For timestamps 100, 133 and 166: 100 is stored with
                                        // count 0, 133 raises the count to 1, and 166 raises it to
                                        // 2, which completes the request.
                                        int i2 = frameObservationState.matchCount + 1;
                                        frameObservationState.matchCount = i2;
                                        // Two advancing frame timestamps in a row confirm that playback is visibly moving.
                                        if (i2 >= 2) {
                                            frameObservationState.completed = true;
                                            // The load control and the view's frame counters are
                                            // updated before the event is built, so the view's
                                            // state already reflects the presented frame by the
                                            // time it is emitted.
                                            this.view.loadControl.presentationCaptured = true;
                                            VideoViewState videoViewState2 = this.view;
                                            videoViewState2.advancingFrames = 2;
                                            videoViewState2.awaitingFrames = false;
                                            this.view.lastFrameAt = SystemClock.elapsedRealtime();
                                            DoopWatchPlayerPlugin.markFramePresented(doopWatchPlayerPlugin, this.view);
                                            SafeJsonObject safeJsonObject = new SafeJsonObject();
                                            safeJsonObject.putString("observationId", this.observationId);
                                            safeJsonObject.putBoolean("motionVerified", true);
                                            ExoPlayerImpl sessionContext = this.view.player;
                                            sessionContext.verifyApplicationThread();
                                            ExoPlayerImpl.VideoFormat trackFormat = sessionContext.videoFormat;
                                            if (trackFormat != null) {
                                                // The rendition label uses the shorter side, so both
                                                // 1920x1080 and 1080x1920 are reported as 1080p.
                                                safeJsonObject.putString("selectedRendition", Math.min(trackFormat.width, trackFormat.height) + "p");
                                            }
                                            // currentTime is the player's reported value divided
                                            // by 1000, so 2500 gives 2.5.
                                            safeJsonObject.putDouble("currentTime", ((double) this.view.player.i()) / 1000.0d);
                                            DoopWatchPlayerPlugin.emitEventWith(doopWatchPlayerPlugin, this.key, "presented-frame", safeJsonObject);
                                            // Returning here skips the repost below and ends the
                                            // polling loop.
                                            return;
                                        }
                                    }
                                } else {
                                    frameObservationState.lastTimestamp = j;
                                    frameObservationState.matchCount = 0;
                                }
                            }
                        }
                    } else {
                        frameObservationState.completed = true;
                    }
                }
                // While the request is unfinished, the check reposts itself for the next animation
                // frame.
                if (!this.watchState.completed) {
                    this.view.texture.postOnAnimation(this);
                }
            }
        }
    }
}
