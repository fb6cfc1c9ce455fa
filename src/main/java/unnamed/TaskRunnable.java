/*
 * Runs one of many unrelated deferred jobs, chosen by caseId, on the object held in payload, so
 * handlers, executors and views can all post work through one Runnable type. Several cases repost
 * this same instance to loop until a stop condition holds: the scroll animation every frame, audio
 * state polling every second, incoming-call polling every 500 ms and player telemetry every 250
 * ms. Each case casts payload to the type it expects, so a caseId paired with the wrong payload
 * type throws ClassCastException when run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.common.api.Status;

import com.capacitorjs.plugins.browser.BrowserPlugin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import live.doop.app.DoopFeedAudioService;
import live.doop.app.DoopIncomingCallActivity;
import live.doop.app.DoopWatchPlayerPlugin;
import live.doop.app.R;


public final class TaskRunnable implements Runnable {

    public final int caseId;   // selects which task run() performs
    /**
     * Case 24 sets this to null once it starts, so a second run of that instance returns at its
     * null check.
     */
    public Object payload;     // object the selected task works on

    public TaskRunnable(PoolOwner owner, ObjectPool pool) {
        this.caseId = 19;
        this.payload = pool;
    }

    public TaskRunnable(BrowserCallbackBridge bridge, Bundle bundle) {
        this.caseId = 1;
        this.payload = bridge;
    }

    /**
     * The caller must pair caseId with a payload of the type that case casts to.
     */
    public TaskRunnable(int i, Object b) {
        this.caseId = i;
        this.payload = b;
    }

    /**
     * Leaves payload null, so case 24 returns at once unless payload is set before the run.
     */
    public TaskRunnable() {
        this.caseId = 24;
    }

    @Override
    public final void run() {
        switch (caseId) {

            case 0: {
                final ListAutoScroller helper = (ListAutoScroller) payload;
                DropDownList target = helper.target;
                ScrollRamp ramp = helper.scroller;

                if (!helper.animating) {
                    return;
                }

                // A pending reset restarts the ramp clock at the current time and sets stopTime to
                // -1, so the stop check below cannot end the animation until a stop time is set
                // again.
                if (helper.needsReset) {
                    helper.needsReset = false;
                    final long now = AnimationUtils.currentAnimationTimeMillis();
                    ramp.startTime = now;
                    ramp.deltaTime = now;
                    ramp.stopTime = -1L;
                    ramp.stopValue = 0.5f;
                }

                // Ends the loop once the ramp-down after stopTime has fully elapsed, or when the
                // helper reports that scrolling should stop. Setting animating to false makes any
                // run still queued return at the first check.
                if ((ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis()
                        > ramp.stopTime + ramp.rampDownDuration) || !helper.shouldAnimate()) {
                    helper.animating = false;
                    return;
                }

                if (helper.needsCancel) {
                    // Cancel any touch gesture the list is still tracking
                    helper.needsCancel = false;
                    long serverTimestamp = SystemClock.uptimeMillis();
                    MotionEvent event = MotionEvent.obtain(serverTimestamp, serverTimestamp,
                            MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    target.onTouchEvent(event);
                    event.recycle();
                }

                // deltaTime stays 0 until a reset sets it, so this branch only reports an error
                // and does not repost, which ends the loop.
                if (ramp.deltaTime != 0) {
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    float timePassed = ramp.getValueAt(currentAnimationTimeMillis);
                    // Maps the ramp value v to 4v − 4v², a parabola that is 0 at v=0 and at v=1
                    // and reaches 1 at v=0.5. For example, v=0.25 gives 1 − 0.25 = 0.75.
                    float x = timePassed * 4.0f + -4.0f * timePassed * timePassed;
                    long timePassed2 = currentAnimationTimeMillis - ramp.deltaTime;
                    ramp.deltaTime = currentAnimationTimeMillis;
                    // Distance is the milliseconds since the last frame times that factor times
                    // targetVelocity. For example, 16 ms × 0.75 × 2 gives 24, and the int cast
                    // truncates any fraction.
                    float dx = timePassed2 * x * ramp.targetVelocity;
                    helper.list.scrollListBy((int) dx);
                    WeakHashMap viewMap = ViewSupport.viewMap;
                    // Reposts itself for the next animation frame, so scrolling continues until
                    // one of the returns above fires.
                    target.postOnAnimation(this);
                } else {
                    ErrorReporter.report("Cannot compute scroll delta before calling start()");
                }
                return;
            }

            // Only below API 34 does this mark the browser session closed. compareAndSet lets only
            // the first run notify the relay, so later runs and a null relay do nothing.
            case 1: {
                BrowserTabsListener listener = ((BrowserCallbackBridge) payload).listener;
                if (Build.VERSION.SDK_INT < 34) {
                    BrowserSessionState state = (BrowserSessionState) listener.session;
                    if (state.closed.compareAndSet(false, true)) {
                        BrowserEventRelay relay = state.relay;
                        if (relay == null) return;
                        relay.onBrowserEvent(2);
                    }
                }
                return;
            }
            case 2: {
                ((DismissibleDialog) payload).dismissListener.onDismiss(((DismissibleDialog) payload).dialog);
                return;
            }
            // Refreshes the media state and checks again every second while the service still has
            // a player. Once player is null, it stops reposting.
            case 3: {
                DoopFeedAudioService s = (DoopFeedAudioService) payload;
                if (s.player == null) return;
                s.updateMediaState(false);
                s.mainHandler.postDelayed(this, 1000L);
                return;
            }
            case 4: {
                long now = System.currentTimeMillis();
                DoopIncomingCallActivity a = (DoopIncomingCallActivity) payload;
                // An expired call is ended before the screen closes, while the other exits below
                // only close the screen.
                if (now >= a.expiresAtMillis) {
                    IncomingCallNotifier.endCall(a, a.callId);
                    a.finish();
                    return;
                }
                HashMap connections = IncomingCallNotifier.connections;
                SharedPreferences p = a.getSharedPreferences("doop-native-calls", Context.MODE_PRIVATE);
                // A missing "call:" entry means the call is gone, so the screen closes without
                // waiting.
                if (!p.contains("call:" + a.callId)) {
                    a.finish();
                    return;
                }
                // Keeps waiting while this call is neither the stored answer nor marked connected,
                // rechecking every 500 ms. Once either holds, the screen closes.
                if (!a.callId.equals(a.getSharedPreferences("doop-native-calls", Context.MODE_PRIVATE).getString("answer", "")) &&
                        !a.getSharedPreferences("doop-native-calls", Context.MODE_PRIVATE).getBoolean("connected:" + a.callId, false)) {
                    IncomingCallNotifier.mainHandler.postDelayed(this, 500L);
                    return;
                }
                a.finish();
                return;
            }
            case 5: {
                DoopWatchPlayerPlugin plugin = (DoopWatchPlayerPlugin) payload;
                DoopWatchPlayerPlugin.refreshOpeningPriorityFor(plugin);
                // Each entry maps a player key to its state. Entries that should be playing but
                // are not report "loading", and only players that are actually playing go on to
                // stall and progress handling.
                for (Map.Entry iterator : (Set<Map.Entry>) DoopWatchPlayerPlugin.getEntries(plugin).entrySet()) {

                    final VideoViewState playerEntry = (VideoViewState) ((Map.Entry<?, ?>) iterator).getValue();

                    // Emit loading telemetry while the player is not playing yet.
                    if ((playerEntry.playing || playerEntry.continuing) && !playerEntry.player.isPlaying()) {
                        SafeJsonObject data = new SafeJsonObject();
                        // The buffer ahead of playback is clamped at 0, so it never goes negative.
                        // For example, 12,500 ms buffered at a position of 10,000 ms reports 2.5
                        // seconds.
                        long bufferedMs = Math.max(0L, playerEntry.player.getBufferedPosition() - playerEntry.player.getCurrentPosition());
                        data.putDouble("bufferedSeconds", bufferedMs / 1000.0);
                        data.putDouble("currentTime", playerEntry.player.getCurrentPosition() / 1000.0);
                        data.putInt(playerEntry.player.getPlaybackState(), "playbackState");
                        data.putBoolean("playWhenReady", playerEntry.player.getPlayWhenReady());
                        data.putBoolean("loadActive", playerEntry.loadControl.owned);
                        playerEntry.player.verifyApplicationThread();
                        data.putBoolean("isLoading", playerEntry.player.playbackInfo.isLoading);
                        if (DoopWatchPlayerPlugin.getMediaStore(plugin) != null) {
                            MediaCache mediaStore = DoopWatchPlayerPlugin.getMediaStore(plugin);
                            AtomicLong[] counters = (AtomicLong[]) ((ConcurrentHashMap) mediaStore.keyRegistry.keyEntries)
                                    .get(MediaCache.cacheKeyFor(playerEntry.source));
                            // Index 1 of the per-source counters is reported as network bytes, and
                            // a source with no counters reports 0.
                            data.putLong(counters == null ? 0L : counters[1].get(), "networkBytes");
                        }

                        DoopWatchPlayerPlugin.emitEventWith(plugin, (String) ((Map.Entry<?, ?>) iterator).getKey(), "loading", data);
                    }

                    if (!playerEntry.player.isPlaying()) {
                        continue;
                    }

                    long positionMs = playerEntry.player.getCurrentPosition();

                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    DoopWatchPlayerPlugin.observePresentedFrameFor(plugin, playerEntry, elapsedRealtime);
                    // Selection is observed only while presentation has not yet been captured, and
                    // only when the entry is playing, owns its load control and the surface, wants
                    // observation, and is visible.
                    if (playerEntry.playing && playerEntry.loadControl.owned && !playerEntry.loadControl.presentationCaptured
                            && DoopWatchPlayerPlugin.getSurfaceOwner(plugin).owns((String) ((Map.Entry<?, ?>) iterator).getKey())
                            && playerEntry.observePresentation && playerEntry.visible) {
                        DoopWatchPlayerPlugin.observeSelectionFor(plugin, (String) ((Map.Entry<?, ?>) iterator).getKey(), playerEntry, playerEntry.pendingObservationId);
                    }
                    long bufferedMs = Math.max(0L, playerEntry.player.getBufferedPosition() - positionMs);
                    // A player other than the picture-in-picture one that has shown no frame for
                    // 1.5 s counts as stalled. Its frame counters reset and recovery runs on every
                    // tick, but the "stalled" event is throttled to one per 2 s because positionMs
                    // records the last emit time.
                    if (!((String) ((Map.Entry<?, ?>) iterator).getKey()).equals(DoopWatchPlayerPlugin.getPipId(plugin)) && (elapsedRealtime - playerEntry.lastFrameAt >= 1500L)) {
                        playerEntry.advancingFrames = 0;
                        playerEntry.awaitingFrames = true;
                        DoopWatchPlayerPlugin.recoverStalledPlayer(plugin, playerEntry);
                        if (elapsedRealtime - playerEntry.positionMs >= 2000L) {
                            playerEntry.positionMs = elapsedRealtime;
                            SafeJsonObject stallData = new SafeJsonObject();
                            stallData.putString("reason", "decoded-frame");
                            stallData.putInt(playerEntry.generation, "generation");
                            stallData.putDouble("bufferedSeconds", bufferedMs / 1000.0);

                            DoopWatchPlayerPlugin.emitEventWith(plugin, (String) ((Map.Entry<?, ?>) iterator).getKey(), "stalled", stallData);
                        }
                    } else {
                        playerEntry.player.verifyApplicationThread();
                        // The buffer is divided by playback speed, so at 2x a 10,000 ms buffer
                        // counts as 5,000 ms and is short, since it is under 6,000.
                        boolean shortBuffer = (long) (bufferedMs / playerEntry.player.playbackInfo.playbackParameters.speed) < 6000;
                        // Buffering counts as complete once it reaches within 100 ms of a known
                        // positive duration.
                        boolean playbackEnded = playerEntry.player.getDuration() > 0 && playerEntry.player.getBufferedPosition() >= playerEntry.player.getDuration() - 100;
                        // A recovery within the last 15 s blocks promotion.
                        boolean bufferedFresh = playerEntry.recoveredAt != 0 && (elapsedRealtime - playerEntry.recoveredAt) < 15000;
                        // Promotion happens once per entry, when there is no recent recovery and
                        // the buffer is either healthy or complete. With a startup meter it ends
                        // the meter's startup phase. Without one, it lifts the video size and
                        // bitrate caps.
                        if (!playerEntry.promoted && !bufferedFresh && (playbackEnded || !shortBuffer)) {
                            playerEntry.promoted = true;
                            StartupBandwidthMeter listener = playerEntry.startupMeter;
                            if (listener != null) {
                                listener.startupActive = false;
                            } else {
                                DoopWatchPlayerPlugin.setTracksFor(plugin, playerEntry,
                                        DoopWatchPlayerPlugin.baseTracksFor(plugin, playerEntry).buildUpon().clearVideoSizeConstraints()
                                                .setForceHighestSupportedBitrate(false).setMaxVideoBitrate(Integer.MAX_VALUE).build());
                            }
                        }
                        SafeJsonObject data = new SafeJsonObject();
                        data.putDouble("currentTime", positionMs / 1000.0);
                        data.putDouble("duration", Math.max(0L, playerEntry.player.getDuration()) / 1000.0);
                        data.putInt(playerEntry.droppedFrames, "droppedFrames");
                        data.putDouble("bufferedSeconds", bufferedMs / 1000.0);
                        playerEntry.player.verifyApplicationThread();
                        if (playerEntry.player.videoFormat != null) {
                            ExoPlayerImpl sessionContext = playerEntry.player;
                            sessionContext.verifyApplicationThread();
                            int videoRendition = sessionContext.videoFormat.width;
                            ExoPlayerImpl sessionContext2 = playerEntry.player;
                            sessionContext2.verifyApplicationThread();
                            // The rendition label uses the smaller side, so both 1920x1080 and
                            // 1080x1920 give "1080p".
                            data.putString("selectedRendition", Math.min(videoRendition, sessionContext2.videoFormat.height) + "p");
                        }
                        data.putInt(playerEntry.generation, "generation");
                        if (DoopWatchPlayerPlugin.getBandwidthMeter(plugin) != null) {
                            data.putLong(DoopWatchPlayerPlugin.getBandwidthMeter(plugin).getBitrateEstimate(), "bandwidthEstimate");
                        }
                        if (DoopWatchPlayerPlugin.getMediaStore(plugin) != null) {
                            data.putBoolean("devicePressure", DoopWatchPlayerPlugin.getMediaStore(plugin).isUnavailable(false));
                            MediaCache mediaStore = DoopWatchPlayerPlugin.getMediaStore(plugin);
                            AtomicLong[] counters = (AtomicLong[]) ((ConcurrentHashMap) mediaStore.keyRegistry.keyEntries)
                                    .get(MediaCache.cacheKeyFor(playerEntry.source));
                            // Index 0 holds cache-hit bytes and index 1 holds network bytes. Each
                            // is looked up again by the source's cache key, and a missing entry
                            // reports 0.
                            data.putLong(counters == null ? 0L : counters[0].get(), "cacheHitBytes");
                            MediaCache mediaStore2 = DoopWatchPlayerPlugin.getMediaStore(plugin);
                            AtomicLong[] counters2 = (AtomicLong[]) ((ConcurrentHashMap) mediaStore2.keyRegistry.keyEntries)
                                    .get(MediaCache.cacheKeyFor(playerEntry.source));
                            data.putLong(counters2 == null ? 0L : counters2[1].get(), "networkBytes");
                        }
                        DoopWatchPlayerPlugin.emitEventWith(plugin, (String) ((Map.Entry<?, ?>) iterator).getKey(), "progress", data);
                    }
                }

                // Polling continues every 250 ms while any player entry remains, and an empty map
                // ends the loop.
                if (!DoopWatchPlayerPlugin.getEntries(plugin).isEmpty()) {
                    DoopWatchPlayerPlugin.getHandler(plugin).postDelayed(this, 250L);
                }
                return;
            }
            case 6: {
                DropDownList list = (DropDownList) payload;
                list.hoverResolver = null;
                list.drawableStateChanged();
            }
            return;
            case 7: {
                // With no host context, the help string cannot be loaded, so it logs and leaves
                // the dialog as it is.
                FingerprintDialog a = (FingerprintDialog) payload;
                Context context = a.getHostContext();
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                    return;
                }
                a.viewModel.setFingerprintState(1);
                a.viewModel.setHelpMessage(context.getString(R.string.fingerprint_dialog_touch_sensor));
            }
            return;
            case 8: {
                FragmentRecord a = (FragmentRecord) payload;

                if (a.animationInfo != null) {
                    a.ensureAnimationInfo().getClass();
                }
            }
            return;
            case 9: {
                ((FragmentStack) payload).execPendingActions(true);
            }
            return;
            case 10: {
                final Object lastValue;
                // Taking the value and storing LiveDataValue.k happen together under the
                // lock. A value set concurrently is therefore either taken here or left for a
                // later run. The call with lastValue runs outside the lock.
                synchronized (((LiveDataValue) payload).a) {
                    lastValue = ((LiveDataValue) payload).f;
                    ((LiveDataValue) payload).f = LiveDataValue.k;
                }
                ((LiveDataValue) payload).f(lastValue);
            }
            return;
            case 11: {
                ((DeferredAction) payload).perform();
                return;
            }
            case 12: {
                // Sets b to false and c to true before telling the engine's WebView that the
                // network is available. The WebView may be null, in which case that step is
                // skipped.
                NativeToJsMessageQueue.OnlineEventsBridgeMode onlineEventsBridgeMode = (NativeToJsMessageQueue.OnlineEventsBridgeMode) payload;
                onlineEventsBridgeMode.b = false;
                onlineEventsBridgeMode.c = true;
                WebView systemWebView = ((SystemWebViewEngine) ((DelegateHolder) onlineEventsBridgeMode.a).delegate).a;
                if (systemWebView != null) {
                    systemWebView.setNetworkAvailable(true);
                }
                return;
            }
            case 13: {
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) payload;
                // Shows the soft keyboard only when p asks for it, then clears p, so a repeated
                // run does nothing.
                if (searchAutoComplete.p) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.p = false;
                }
                return;
            }
            case 14:
                // Drains the runner by taking each task under the runner's lock and running it
                // outside that lock, so other threads can queue tasks meanwhile. A null task ends
                // the loop.
                while (true) {
                    QueuedTask task;
                    synchronized ((TaskRunner) payload) {
                        task = ((TaskRunner) payload).nextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue queue = task.queue;
                    queue.getClass();
                    boolean b = TaskRunner.logger.isLoggable(Level.FINE);
                    long n;
                    // Timing is measured only when FINE logging is enabled; otherwise n is set to
                    // -1 and is never read.
                    if (b) {
                        n = System.nanoTime();
                        SharedUtils.logFine(task, queue, "starting");
                    } else {
                        n = -1;
                    }
                    try {
                        TaskRunner.runTask((TaskRunner) payload, task);
                    } catch (Throwable th) {
                        try {
                            // Keep draining the queue on another thread before rethrowing
                            ((ThreadPoolExecutor) ((TaskRunner) payload).backend.executor).execute(this);
                            throw th;
                        } finally {
                            if (b) {
                                long j3 = System.nanoTime() - n;
                                SharedUtils.logFine(task, queue, "failed a run in " + SharedUtils.formatDuration(j3));
                            }
                        }
                    }
                    if (b) {
                        long j2 = System.nanoTime() - n;
                        SharedUtils.logFine(task, queue, "finished run in " + SharedUtils.formatDuration(j2));
                    }
                }
            case 15: {
                // Shows the overflow menu only when the toolbar has a menu view k whose D is set;
                // otherwise it does nothing.
                if (((Toolbar) payload).k == null) {
                    return;
                }
                ActionMenuView menuView = ((Toolbar) payload).k;
                if (menuView.D == null) {
                    return;
                }
                menuView.D.showOverflowMenu();
            }
            return;
            case 16: {
                ((ApiConnection) payload).processQueue();
                return;
            }
            case 17: {
                ApiServiceClient client = ((ApiConnection) ((DelegateHolder) payload).delegate).client;
                // The disconnect reason names the client's class.
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 18: {
                ((ConnectionAttempt) payload).callback.onResult(new Status(4, null, null));
                return;
            }
            case 19:
                throw new NullPointerException();
            case 20: {
                WakeLockWrapper wakeLock = (WakeLockWrapper) payload;
                // All steps run under the wrapper's lock. If nothing is held, it returns.
                // Otherwise it logs and releases the timed-out holds, and if the lock is still
                // held, it sets count to 1 before calling releaseLock.
                synchronized (wakeLock.lock) {
                    if (!wakeLock.isHeld()) {
                        return;
                    }
                    Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                    wakeLock.releaseTimedOut();
                    if (wakeLock.isHeld()) {
                        wakeLock.count = 1;
                        wakeLock.releaseLock();
                    }
                }
                return;
            }
            case 21: {
                // Fails the pending call with a TIMEOUT IOException and logs only when failWith
                // returns true.
                if (!((PendingRpc) payload).failWith(new IOException("TIMEOUT"))) {
                    return;
                }
                Log.w("Rpc", "No response");
            }
            return;
            case 22: {
                // Any exception from the listener is logged and swallowed, so it never leaves run.
                try {
                    ((BillingClientCore) ((BillingServiceConnection) payload).owner).stateListener.onBillingServiceDisconnected();
                } catch (Throwable th) {
                    BillingLog.warn("BillingClient", "Exception calling onBillingServiceDisconnected.", th);
                }
                return;
            }
            case 23: {
                // Resets the client state to 0, logs the timeout result for this operation, then
                // delivers that result to the request.
                BillingRequest task = (BillingRequest) payload;
                BillingClientCore client = task.client;
                client.setState(0);
                BillingResult result = BillingResults.TIMEOUT;
                client.logResult(24, task.operation, result);
                task.deliver(result);
                return;
            }
            case 24: {
                TimeoutTask task = (TimeoutTask) payload;
                if (task == null) {
                    return;
                }
                ChainedFuture future = task.delegate;
                if (future == null) {
                    return;
                }
                // Clearing payload makes any later run of this instance return at the null check
                // above.
                payload = null;
                // If the delegate finished first, its outcome is carried into the task. Otherwise
                // the timeout won, so the task fails with a FutureTimeoutException and the
                // delegate is cancelled.
                if (future.isDone()) {
                    Object obj = task.value;
                    if (obj == null) {
                        if (future.isDone()) {
                            Object doneValue = TimeoutTask.getDoneValue(future);
                            // casValue from null succeeds only if nothing has completed the task
                            // yet, so an outcome already set is kept.
                            if (FutureState.HELPER.casValue(task, null, doneValue)) {
                                TimeoutTask.complete(task);
                            }
                            return;
                        }
                        SetFuture forwarder = new SetFuture(task, future);
                        // The forwarder is installed only if the task is still unset. If adding
                        // the listener throws, the forwarder is swapped for a failure built from
                        // that error.
                        if (FutureState.HELPER.casValue(task, null, forwarder)) {
                            try {
                                future.addListener(forwarder, SameThreadExecutor.INSTANCE);
                            } catch (Throwable th) {
                                FailedResult failure;
                                try {
                                    failure = new FailedResult(th);
                                } catch (Exception ignored) {
                                    failure = FailedResult.FALLBACK;
                                } catch (Error ignored) {
                                    failure = FailedResult.FALLBACK;
                                }
                                FutureState.HELPER.casValue(task, forwarder, failure);
                            }
                            return;
                        }
                        obj = task.value;
                    }
                    // If the task was already cancelled, the cancellation is passed on to the
                    // delegate with the same interrupt flag.
                    if (obj instanceof CancelledResult) {
                        future.cancel(((CancelledResult) obj).interrupted);
                    }
                } else {
                    try {
                        Delayed delayed = task.timer;
                        task.timer = null;
                        String str = "Timed out";
                        String message;
                        try {
                            if (delayed != null) {
                                long abs = Math.abs(delayed.getDelay(TimeUnit.MILLISECONDS));
                                // A timer that fired more than 10 ms off schedule is noted in the
                                // message. For example, a delay of -25 ms gives "timeout delayed
                                // by 25 ms".
                                if (abs > 10) {
                                    str = "Timed out (timeout delayed by " + abs + " ms after scheduled time)";
                                }
                            }
                            StringBuilder sb = new StringBuilder(str);
                            sb.append(": ");
                            sb.append(future);
                            message = sb.toString();
                        } catch (Throwable th) {
                            // Still fail the task with the shorter message before rethrowing
                            FutureTimeoutException exception = new FutureTimeoutException(str);
                            FailedResult failure = new FailedResult(exception);
                            if (FutureState.HELPER.casValue(task, null, failure)) {
                                TimeoutTask.complete(task);
                            }
                            throw th;
                        }
                        FutureTimeoutException exception = new FutureTimeoutException(message);
                        FailedResult failure = new FailedResult(exception);
                        // The failure is stored only if the task is still unset, so an outcome
                        // that arrived first is kept.
                        if (FutureState.HELPER.casValue(task, null, failure)) {
                            TimeoutTask.complete(task);
                        }
                    } finally {
                        // The delegate is cancelled with interruption even if building the message
                        // or the failure throws.
                        future.cancel(true);
                    }
                }
                return;
            }
            default: {
                ListenerRegistration registration = (ListenerRegistration) payload;

                // onComplete runs while holding the registration's lock, so it cannot overlap
                // other code that synchronizes on that lock.
                synchronized (registration.lock) {
                    ((CompletionListener) registration.listener).onComplete();
                }
            }
            return;
        }
    }


}
