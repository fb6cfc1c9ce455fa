/*
 * Decides, for each decoded video frame, an integer release action and, when a timed release
 * applies, the nanosecond release time written into FrameReleaseInfo. getReleaseAction advances a
 * frame-rate estimator when the presentation time changes, computes how early the frame is, picks
 * an action from surface presence, release mode, joining state and lateness, then aligns the
 * release time with the previous adjusted frame and the display's vsync. enable and the setters
 * feed the state it reads. The value -9223372036854775807L marks any time field as unset.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

public final class VideoFrameReleaseController {
    public final FrameTimingCallback videoSink;
    public final FrameReleaseHelper frameReleaseHelper;
    public final long allowedJoiningTimeMs;

    public ClientFactory clock;
    public boolean started;
    /**
     * Filled by enable through msToUs, so it holds microseconds despite its name; release mode 3
     * compares it with the current time in microseconds.
     */
    public long startTimeMs;
    public float playbackSpeed;
    public long lastPresentationTimeUs;
    /**
     * Position recorded on the first getReleaseAction call made while started; while the position
     * still equals it, frames reaching the timing step get action 5.
     */
    public long initialFrameTimeUs;
    /**
     * Values 0 to 3 select the too-late rule in getReleaseAction; setReleaseMode remaps its
     * argument and setOutputSurface caps it at 1.
     */
    public int releaseMode;
    public boolean hasSurface;
    public boolean frameDropped;
    public long joiningDeadlineMs;
    public boolean joiningEnabled;

    public VideoFrameReleaseController(Context context, FrameTimingCallback videoSink, long allowedJoiningTimeMs) {
        this.videoSink = videoSink;
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        frameReleaseHelper = new FrameReleaseHelper(context);
        releaseMode = 0;
        initialFrameTimeUs = -9223372036854775807L;
        lastPresentationTimeUs = -9223372036854775807L;
        joiningDeadlineMs = -9223372036854775807L;
        playbackSpeed = 1;
        clock = ClientFactory.DEFAULT;
    }

    public final int getReleaseAction(long presentationTimeUs, long positionUs, long earliestTimeUs, long outputStreamStartPositionUs, boolean isLastFrame, boolean flushing, FrameReleaseInfo releaseInfo) {
        releaseInfo.earlyUs = -9223372036854775807L;
        releaseInfo.releaseTimeNs = -9223372036854775807L;
        if (started) {
            if (initialFrameTimeUs == -9223372036854775807L) {
                initialFrameTimeUs = positionUs;
            }
        }
        boolean shouldDropTooLateFrames;
        // Repeated calls for the same frame skip this block, so the estimator and frame index
        // advance once per distinct presentation time.
        if (lastPresentationTimeUs != presentationTimeUs) {
            // Advance to the next frame and feed its presentation time to the frame rate estimator.
            if (frameReleaseHelper.pendingLastAdjustedFrameIndex != -1L) {
                frameReleaseHelper.lastAdjustedFrameIndex = frameReleaseHelper.pendingLastAdjustedFrameIndex;
                frameReleaseHelper.lastAdjustedReleaseTimeNs = frameReleaseHelper.pendingLastAdjustedReleaseTimeNs;
                frameReleaseHelper.lastPresentationTimeUs = frameReleaseHelper.pendingLastPresentationTimeUs;
                frameReleaseHelper.vsyncOffsetNs = frameReleaseHelper.pendingVsyncOffsetNs;
            }
            frameReleaseHelper.frameIndex += 1L;
            FrameRateEstimator estimator = frameReleaseHelper.frameRateEstimator;
            long framePresentationTimeNs = presentationTimeUs * 1000L;
            ((FrameMatcher) estimator.currentMatcher).onNextFrame(framePresentationTimeNs);
            if (((FrameMatcher) estimator.currentMatcher).isSynced()) {
                estimator.candidateMatcherActive = false;
            } else if (estimator.lastFramePresentationTimeNs != -9223372036854775807L) {
                if (estimator.candidateMatcherActive) {
                    FrameMatcher candidateMatcher = (FrameMatcher) estimator.candidateMatcher;
                    long frameCount = candidateMatcher.frameCount;
                    // Restart the candidate matcher when its latest frame was flagged.
                    if (frameCount == 0L ? false : candidateMatcher.recentFrameFlags[(int) ((frameCount - 1L) % 15L)]) {
                        ((FrameMatcher) estimator.candidateMatcher).reset();
                        ((FrameMatcher) estimator.candidateMatcher).onNextFrame(estimator.lastFramePresentationTimeNs);
                    }
                } else {
                    ((FrameMatcher) estimator.candidateMatcher).reset();
                    ((FrameMatcher) estimator.candidateMatcher).onNextFrame(estimator.lastFramePresentationTimeNs);
                }
                estimator.candidateMatcherActive = true;
                ((FrameMatcher) estimator.candidateMatcher).onNextFrame(framePresentationTimeNs);
            }
            // A synced candidate replaces the current matcher, and the old one is kept for reuse
            // as the next candidate.
            if (estimator.candidateMatcherActive && ((FrameMatcher) estimator.candidateMatcher).isSynced()) {
                FrameMatcher previousMatcher = (FrameMatcher) estimator.currentMatcher;
                estimator.currentMatcher = (FrameMatcher) estimator.candidateMatcher;
                estimator.candidateMatcher = previousMatcher;
                estimator.candidateMatcherActive = false;
            }
            estimator.lastFramePresentationTimeNs = framePresentationTimeNs;
            estimator.framesWithoutSyncCount = ((FrameMatcher) estimator.currentMatcher).isSynced() ? 0 : estimator.framesWithoutSyncCount + 1;
            frameReleaseHelper.updateMediaFrameRate();
            lastPresentationTimeUs = presentationTimeUs;
        }
        // Media time until the frame, scaled by playback speed and, once started, reduced by wall
        // time elapsed since earliestTimeUs. Example: presentation 1,050,000, position 1,000,000
        // and speed 2 give 25,000; 5,000 µs elapsed leaves 20,000.
        long earlyUs = (long) ((double) (presentationTimeUs - positionUs) / playbackSpeed);
        if (started) {
            long elapsedRealtimeNowUs = MessageTags.msToUs(SystemClock.elapsedRealtime());
            earlyUs -= (elapsedRealtimeNowUs - earliestTimeUs);
        }

        releaseInfo.earlyUs = earlyUs;

        // The last frame returns 3 unless flushing, before surface or lateness are considered.
        if (isLastFrame && !flushing) {
            return 3;
        }
        // Without a surface, frames the sink ignores get 4; a started frame under 30,000 µs early
        // gets 3; any other frame gets 5 and sets frameDropped.
        if (!hasSurface) {
            if (videoSink.shouldIgnoreFrame(earlyUs, positionUs, flushing, true)) {
                return 4;
            } else {
                if (started && releaseInfo.earlyUs < 30000) {
                    return 3;
                }
                frameDropped = true;
                return 5;
            }
        }
        // While a joining deadline is armed and joining is disabled, the return of 0 for late
        // frames is suppressed.
        if (joiningDeadlineMs != -9223372036854775807L && !joiningEnabled) {
            shouldDropTooLateFrames = false;
        } else {
            switch (releaseMode) {
                case 0:
                    shouldDropTooLateFrames = started;
                    break;
                case 1:
                    shouldDropTooLateFrames = true;
                    break;
                case 2:
                    shouldDropTooLateFrames = positionUs >= outputStreamStartPositionUs;
                    break;
                // Mode 3 needs all of: started, a recorded initial position that differs from the
                // current one, more than 30,000 µs late, and over 100,000 µs since enable.
                case 3:
                    long elapsedSinceStartUs = MessageTags.msToUs(SystemClock.elapsedRealtime()) - startTimeMs;
                    shouldDropTooLateFrames =
                            started
                                    && initialFrameTimeUs != -9223372036854775807L
                                    && initialFrameTimeUs != positionUs
                                    && earlyUs < -30000
                                    && elapsedSinceStartUs > 100000;
                    break;
                default:
                    ErrorReporter.reportIllegalState();
                    return 0;
            }
        }

        if (shouldDropTooLateFrames) {
            return 0;
        }

        // Until started, or while the position equals the recorded initial position, the frame
        // gets 5 without a release time.
        if (!started || positionUs == initialFrameTimeUs) {
            return 5;
        }

        // Compute the buffer's desired release time in nanoseconds.
        long systemTimeNs = System.nanoTime();

        // Unadjusted release time is now plus earlyUs; for example earlyUs 20,000 gives now +
        // 20,000,000 ns.
        long frameTimeNs = releaseInfo.earlyUs * 1000L + systemTimeNs;
        // Use the frame rate to align the release time with the previously adjusted frame.
        if (frameReleaseHelper.lastAdjustedFrameIndex != -1L) {
            float elapsedNs;
            float speed;
            // With a synced matcher, elapsed time is the mean matched frame duration times frames
            // since the last adjusted one, e.g. 2 × 33,333,333 ns; otherwise it is the
            // presentation-time difference in ns. Either is divided by playback speed.
            if (((FrameMatcher) frameReleaseHelper.frameRateEstimator.currentMatcher).isSynced()) {
                FrameRateEstimator estimator = frameReleaseHelper.frameRateEstimator;
                long frameDurationNs;
                if (((FrameMatcher) estimator.currentMatcher).isSynced()) {
                    FrameMatcher currentMatcher = (FrameMatcher) estimator.currentMatcher;
                    long matchingFrameCount = currentMatcher.matchingFrameCount;
                    frameDurationNs = matchingFrameCount == 0L ? 0L : currentMatcher.matchingFrameDurationSumNs / matchingFrameCount;
                } else {
                    frameDurationNs = -9223372036854775807L;
                }
                elapsedNs = (frameReleaseHelper.frameIndex - frameReleaseHelper.lastAdjustedFrameIndex) * frameDurationNs;
                speed = frameReleaseHelper.playbackSpeed;
            } else {
                elapsedNs = (presentationTimeUs - frameReleaseHelper.lastPresentationTimeUs) * 1000L;
                speed = frameReleaseHelper.playbackSpeed;
            }
            long candidateFrameTimeNs = frameReleaseHelper.lastAdjustedReleaseTimeNs + (long) (elapsedNs / speed);
            // The prediction replaces the unadjusted time only within 20,000,000 ns of it; a
            // larger gap calls resetAdjustment and keeps the unadjusted time.
            if (Math.abs(frameTimeNs - candidateFrameTimeNs) <= 20000000L) {
                frameTimeNs = candidateFrameTimeNs;
            } else {
                frameReleaseHelper.resetAdjustment();
            }
        }

        // Staged values are committed at the top of the next call with a new presentation time.
        frameReleaseHelper.pendingLastAdjustedFrameIndex = frameReleaseHelper.frameIndex;
        frameReleaseHelper.pendingLastAdjustedReleaseTimeNs = frameTimeNs;
        frameReleaseHelper.pendingLastPresentationTimeUs = presentationTimeUs;

        // Snap the release time to the nearest sampled vsync.
        if (frameReleaseHelper.vsyncSampler != null) {
            long vsyncTime = frameReleaseHelper.vsyncSampler.sampledVsyncTimeNs;
            long vsyncDuration = frameReleaseHelper.vsyncSampler.vsyncDurationNs;
            if (vsyncTime != -9223372036854775807L && vsyncDuration != -9223372036854775807L) {
                // snappedBeforeNs and snappedAfterNs bracket frameTimeNs with vsync times.
                // Example: vsync at 0, duration 16,000,000 and a frame at 40,000,000 give
                // 32,000,000 and 48,000,000, with diffs of 8,000,000 each.
                long snappedAfterNs = (frameTimeNs - vsyncTime) / vsyncDuration * vsyncDuration + vsyncTime;
                long snappedBeforeNs;
                if (frameTimeNs <= snappedAfterNs) {
                    snappedBeforeNs = snappedAfterNs - vsyncDuration;
                } else {
                    snappedBeforeNs = snappedAfterNs;
                    snappedAfterNs += vsyncDuration;
                }
                long diff1 = snappedAfterNs - frameTimeNs;
                long diff2 = frameTimeNs - snappedBeforeNs;
                long difference = Math.abs(diff1 - diff2);
                long allowedError = vsyncDuration / 2L;

                // difference is zero when the frame sits midway between vsyncs. Below a quarter
                // vsync an existing offset is reused or a new ±quarter bias chosen; between a
                // quarter and a half it is cleared; at half or more the current offset stays.
                if (difference < allowedError) {
                    long minAutoError = vsyncDuration / 4L;
                    if (difference < minAutoError) {
                        if (frameReleaseHelper.vsyncOffsetNs != 0L) {
                            frameReleaseHelper.pendingVsyncOffsetNs = frameReleaseHelper.vsyncOffsetNs;
                        } else {
                            frameReleaseHelper.pendingVsyncOffsetNs = diff1 < diff2 ? -minAutoError : minAutoError;
                        }
                    } else {
                        frameReleaseHelper.pendingVsyncOffsetNs = 0L;
                    }
                } else {
                    frameReleaseHelper.pendingVsyncOffsetNs = frameReleaseHelper.vsyncOffsetNs;
                }
                // Example continued: the new bias is +4,000,000, and 8,000,000 + 4,000,000 ≥
                // 8,000,000 selects 32,000,000; subtracting 80% of the duration gives a release
                // time of 19,200,000.
                long selectedVsyncTime =
                        diff1 + frameReleaseHelper.pendingVsyncOffsetNs >= diff2 ? snappedBeforeNs : snappedAfterNs;
                frameTimeNs = selectedVsyncTime - vsyncDuration * 80L / 100L;
            }
        }

        releaseInfo.releaseTimeNs = frameTimeNs;

        earlyUs = (frameTimeNs - systemTimeNs) / 1000L;
        releaseInfo.earlyUs = earlyUs;

        boolean treatDroppedBuffersAsSkipped;
        // The sink is told to treat dropped buffers as skipped only while a joining deadline is
        // armed and joining is disabled.
        if (joiningDeadlineMs != -9223372036854775807L && !joiningEnabled) {
            treatDroppedBuffersAsSkipped = true;
        } else {
            treatDroppedBuffersAsSkipped = false;
        }
        if (videoSink.shouldIgnoreFrame(earlyUs, positionUs, flushing, treatDroppedBuffersAsSkipped)) {
            return 4;
        }
        // More than 30,000 µs late and not flushing returns 3 during joining, else 2; more than
        // 50,000 µs early returns 5; anything else returns 1.
        if (releaseInfo.earlyUs < -30000 && !flushing) {
            return treatDroppedBuffersAsSkipped ? 3 : 2;
        }

        if (releaseInfo.earlyUs > 50000) {
            return 5;
        }

        return 1;
    }

    /**
     * When output has ended under mode 3, or after a surfaceless frame was handled, the deadline
     * is cleared and true returned; otherwise true only while an armed deadline lies ahead, and an
     * expired one is cleared.
     */
    public final boolean isWaitingForFirstFrame(boolean outputStreamEnded) {
        if (outputStreamEnded && (releaseMode == 3 || (!hasSurface && frameDropped))) {
            joiningDeadlineMs = -9223372036854775807L;
            return true;
        }
        if (joiningDeadlineMs == -9223372036854775807L) {
            return false;
        }
        if (SystemClock.elapsedRealtime() < joiningDeadlineMs) {
            return true;
        }
        joiningDeadlineMs = -9223372036854775807L;
        return false;
    }

    /**
     * Arms the joining deadline at now plus allowedJoiningTimeMs, or leaves it unset when that is
     * zero or negative.
     */
    public final void setJoiningEnabled(boolean joiningEnabled) {
        this.joiningEnabled = joiningEnabled;
        joiningDeadlineMs =
                allowedJoiningTimeMs > 0L
                        ? SystemClock.elapsedRealtime() + allowedJoiningTimeMs
                        : -9223372036854775807L;
    }

    /**
     * Marks playback started, records the start time, creates the vsync sampler only if the helper
     * has none, then starts it.
     */
    public final void enable() {
        started = true;
        long elapsedRealtimeNowMs = SystemClock.elapsedRealtime();
        startTimeMs = MessageTags.msToUs(elapsedRealtimeNowMs);
        frameReleaseHelper.started = true;
        frameReleaseHelper.resetAdjustment();
        DisplayManager displayManager = (DisplayManager) frameReleaseHelper.context.getSystemService(Context.DISPLAY_SERVICE);
        VsyncSampler vsyncSampler = frameReleaseHelper.vsyncSampler;
        if (displayManager != null && vsyncSampler == null) {
            Choreographer choreographer = null;
            // Choreographer.getInstance throws when the calling thread has no Looper; the failure
            // is logged and vsync snapping is skipped.
            try {
                choreographer = Choreographer.getInstance();
            } catch (RuntimeException e) {
                ConnectionEvent.logWarning(
                        "VideoFrameReleaseHelper", "Vsync sampling disabled due to platform error", e);
            }
            if (choreographer != null) {
                vsyncSampler =
                        Build.VERSION.SDK_INT >= 33
                                ? new VsyncSamplerApi33(choreographer, displayManager)
                                : new LegacyVsyncSampler(choreographer, displayManager);
            }
        }
        if (vsyncSampler != null) {
            vsyncSampler.start();
        }
        frameReleaseHelper.vsyncSampler = vsyncSampler;
        frameReleaseHelper.updateSurfaceFrameRate(false);
    }

    /**
     * Input 0 sets mode 1, input 1 sets mode 0, and input 2 lowers the mode to at most 2; other
     * inputs are reported and change nothing.
     */
    public final void setReleaseMode(int releaseMode) {
        switch (releaseMode) {
            case 0:
                this.releaseMode = 1;
                break;
            case 1:
                this.releaseMode = 0;
                break;
            case 2:
                this.releaseMode = Math.min(this.releaseMode, 2);
                break;
            default:
                ErrorReporter.reportIllegalState();
                return;
        }
        frameReleaseHelper.resetAdjustment();
    }

    /**
     * Both matchers and the estimator's last frame time are reset so estimation restarts from the
     * next frame.
     */
    public final void setFrameRate(float frameRate) {
        frameReleaseHelper.formatFrameRate = frameRate;
        FrameRateEstimator estimator = frameReleaseHelper.frameRateEstimator;
        ((FrameMatcher) estimator.currentMatcher).reset();
        ((FrameMatcher) estimator.candidateMatcher).reset();
        estimator.candidateMatcherActive = false;
        estimator.lastFramePresentationTimeNs = -9223372036854775807L;
        estimator.framesWithoutSyncCount = 0;
        frameReleaseHelper.updateMediaFrameRate();
    }

    /**
     * Every call clears frameDropped and caps releaseMode at 1; the helper's surface frame rate is
     * updated only when the surface object differs.
     */
    public final void setOutputSurface(Surface outputSurface) {
        hasSurface = outputSurface != null;
        frameDropped = false;
        if (frameReleaseHelper.surface != outputSurface) {
            frameReleaseHelper.clearSurfaceFrameRate();
            frameReleaseHelper.surface = outputSurface;
            frameReleaseHelper.updateSurfaceFrameRate(true);
        }
        releaseMode = Math.min(releaseMode, 1);
    }

    public final void setPlaybackSpeed(float speed) {
        // Speed must be positive because earlyUs divides by it; an unchanged speed returns early.
        Assertions.checkArgument(speed > 0);
        if (speed == playbackSpeed) {
            return;
        }
        playbackSpeed = speed;
        frameReleaseHelper.playbackSpeed = speed;
        frameReleaseHelper.updateSurfaceFrameRate(false);
    }
}
