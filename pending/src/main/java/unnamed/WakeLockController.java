/*
 * On each update call, times how long the player stays in one status while it is set to play. When
 * it enters a qualifying status, it records the time and status, then cancels and reschedules 4 on
 * the playback-state service. If timeoutMs passes in that same status, it dispatches a
 * PlaybackFailure with code 1003. When the conditions stop holding, it cancels 4 and clears
 * wakeLockHeld.
 */
package unnamed;

import android.os.SystemClock;

public final class WakeLockController {
    public int lastPlaybackState;
    public final SessionComponents playerHolder;
    public final int timeoutMs;
    public long startTimeMs;
    public boolean wakeLockHeld;

    public WakeLockController(SessionComponents playerHolder, int timeoutMs) {
        this.playerHolder = playerHolder;
        this.timeoutMs = timeoutMs;
    }

    public final void update() {
        SessionComponents playerHolder = this.playerHolder;
        PlaybackStateSetter playbackStateService = (PlaybackStateSetter) playerHolder.audioInterruptHandler;
        SessionContext context = (SessionContext) playerHolder.context;
        context.checkThread();
        int playbackState = context.playbackInfo.status;
        // Timing runs only while playWhenReady holds, getPlaybackState is neither 1 nor 4, and
        // status is neither 0 nor 1.
        if (context.getPlayWhenReady() && context.getPlaybackState() != 1 && context.getPlaybackState() != 4 && playbackState != 0 && playbackState != 1) {
            SystemClockWrapper clock = (SystemClockWrapper) playerHolder.clientFactory;
            clock.getClass();
            long now = SystemClock.elapsedRealtime();
            if (this.wakeLockHeld && this.lastPlaybackState == playbackState) {
                // Still in the same state after the timeout: report it as an error.
                if (now - this.startTimeMs >= this.timeoutMs) {
                    SurfaceCallbackHandler callbackHandler = (SurfaceCallbackHandler) playerHolder.chatSource;
                    WakeLockAction action = new WakeLockAction(4, this.timeoutMs);
                    callbackHandler.eventQueue.dispatch(new PlaybackFailure(2, action, 1003));
                }
            } else {
                this.wakeLockHeld = true;
                this.startTimeMs = now;
                this.lastPlaybackState = playbackState;
                playbackStateService.cancel(4);
                playbackStateService.schedule(4, this.timeoutMs);
            }
        } else {
            boolean wakeLockHeld = this.wakeLockHeld;
            if (wakeLockHeld) {
                playbackStateService.cancel(4);
            }
            this.wakeLockHeld = false;
        }
    }
}
