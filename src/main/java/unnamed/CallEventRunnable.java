/*
 * Runs one deferred callback chosen by kind, with ordinal and the two objects cast to the types
 * that kind expects. Kinds 0 and 1 deliver activity results through a ResultRegistry, and kind 2
 * forwards to an indexed sink. Kinds 3 to 6 handle peer connection events for the call plugin,
 * kind 7 notifies a listener set, and any other kind fades two views out. Depending on kind,
 * ordinal serves as the request code, call generation, sink index, listener flag or fade duration
 * in milliseconds.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.concurrent.CopyOnWriteArraySet;

import live.doop.app.DoopDiveMediaPlugin;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

public final class CallEventRunnable implements Runnable {
    public final int kind;

    public CallEventRunnable(int ordinal, int kind, Object payload, Object mapping) {
        this.kind = kind;
        this.payload = payload;
        this.ordinal = ordinal;
        this.mapping = mapping;
    }

    public final int ordinal;
    public final Object payload;
    public final Object mapping;

    @Override
    public final void run() {
        int code = ordinal;
        Object target = payload;
        int type = kind;
        Object argument = mapping;
        switch (type) {
            case 0: {
                ResultRegistry registry = (ResultRegistry) target;
                ImmediateResult result = (ImmediateResult) argument;
                Object value = result.value;
                // A request code with no registered key is ignored.
                String key = (String) registry.requestCodeToKey.get(code);
                if (key == null) {
                    return;
                }
                CallbackEntry entry = (CallbackEntry) registry.keyToCallback.get(key);
                // When no callback is live, the result is parked under its key in
                // parsedPendingResults and the key's entry in pendingResults is removed.
                if ((entry != null ? entry.callback : null) == null) {
                    registry.pendingResults.remove(key);
                    registry.parsedPendingResults.put(key, value);
                    return;
                }
                ResultCallback callback = entry.callback;
                // The callback fires only if the key was still marked launched. Removing the key
                // there means a result is delivered at most once per launch; otherwise the result
                // is dropped.
                if (registry.launchedKeys.remove(key)) {
                    callback.onResult(value);
                    return;
                }
                return;
            }
            case 1: {
                ResultRegistry registry = (ResultRegistry) target;
                IntentSender.SendIntentException e = (IntentSender.SendIntentException) argument;
                // The send failure is reported as result code 0, with an intent carrying the
                // exception under the intent-sender extra, so it travels the ordinary result path.
                registry.dispatchResult(code, 0,
                        new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e));
                return;
            }
            case 2:
                ((IndexedSink) ((SinkHolder) target).sink).accept(code, argument);
                return;
            case 3: {
                PeerConnectionObserver observer = (PeerConnectionObserver) target;
                RtpTransceiver transceiver = (RtpTransceiver) argument;
                DoopDiveMediaPlugin plugin = observer.plugin;
                // Events tagged with an older call generation, or arriving after the peer
                // connection is gone, are ignored so that a finished call cannot change the
                // current one.
                if (code == DoopDiveMediaPlugin.getCallGeneration(plugin)
                        && DoopDiveMediaPlugin.getPeerConnection(plugin) != null) {
                    // Transceivers are keyed by receiver id so that kind 5 can remove the same
                    // entry when the receiver goes away.
                    DoopDiveMediaPlugin.getTransceivers(plugin).put(transceiver.getReceiver().id(), transceiver);
                    DoopDiveMediaPlugin.updateRemoteTracks(plugin);
                }
                return;
            }
            case 4: {
                PeerConnectionObserver observer = (PeerConnectionObserver) target;
                PeerConnection.IceConnectionState state = (PeerConnection.IceConnectionState) argument;
                DoopDiveMediaPlugin plugin = observer.plugin;
                if (code == DoopDiveMediaPlugin.getCallGeneration(plugin)
                        && DoopDiveMediaPlugin.getCallId(plugin) != null) {
                    // States other than CONNECTED, COMPLETED, FAILED and DISCONNECTED, such as
                    // CHECKING, change nothing.
                    if (state != PeerConnection.IceConnectionState.CONNECTED
                            && state != PeerConnection.IceConnectionState.COMPLETED) {
                        PeerConnection.IceConnectionState failed = PeerConnection.IceConnectionState.FAILED;
                        // Both FAILED and DISCONNECTED mark the call as CONNECTING. The deadline
                        // is set only while it is 0, so repeated drops keep the first deadline
                        // instead of pushing it back. An ICE restart is tried only on FAILED, and
                        // only when canRestartIce allows it.
                        if (state == failed || state == PeerConnection.IceConnectionState.DISCONNECTED) {
                            // Give the connection 30 seconds to recover before it is treated as lost.
                            if (DoopDiveMediaPlugin.getReconnectDeadline(plugin) == 0L) {
                                DoopDiveMediaPlugin.setReconnectDeadline(plugin, System.currentTimeMillis() + 30000L);
                            }
                            DoopDiveMediaPlugin.setConnectionState(plugin, "CONNECTING");
                            if (DoopDiveMediaPlugin.canRestartIce(plugin) && state == failed) {
                                DoopDiveMediaPlugin.restartIce(plugin);
                            }
                        }
                    } else {
                        DoopDiveMediaPlugin.clearReconnect(plugin);
                        DoopDiveMediaPlugin.setReconnectDeadline(plugin, 0L);
                        // The timing line is written only once, guarded by the logged flag.
                        // nativeMs is elapsed realtime since the native start; for example, a
                        // start of 10,000 and a current time of 12,500 give 2500.
                        if (!DoopDiveMediaPlugin.hasLoggedConnected(plugin)) {
                            DoopDiveMediaPlugin.markConnectedLogged(plugin);
                            Log.i("CallTiming",
                                    "phase=connected grantMs=" + (long) DoopDiveMediaPlugin.getGrantMs(plugin) + " nativeMs="
                                    + (SystemClock.elapsedRealtime() - DoopDiveMediaPlugin.getNativeStartMs(plugin)));
                        }
                        DoopDiveMediaPlugin.setConnectionState(plugin, "CONNECTED");
                        DoopDiveMediaPlugin.sendEvent(plugin, "connected", null, null);
                        String callId = DoopDiveMediaPlugin.getCallId(plugin);
                        // Follow-up work for this call id is posted to the main-thread handler
                        // instead of running here.
                        MainThread.handler.post(new ActionRunnable(20, observer, callId));
                    }
                }
                return;
            }
            case 5: {
                PeerConnectionObserver observer = (PeerConnectionObserver) target;
                RtpReceiver receiver = (RtpReceiver) argument;
                DoopDiveMediaPlugin plugin = observer.plugin;
                if (code == DoopDiveMediaPlugin.getCallGeneration(plugin)
                        && DoopDiveMediaPlugin.getPeerConnection(plugin) != null) {
                    DoopDiveMediaPlugin.getTransceivers(plugin).remove(receiver.id());
                    DoopDiveMediaPlugin.updateRemoteTracks(plugin);
                }
                return;
            }
            case 6: {
                PeerConnectionObserver observer = (PeerConnectionObserver) target;
                IceCandidate candidate = (IceCandidate) argument;
                DoopDiveMediaPlugin plugin = observer.plugin;
                if (code == DoopDiveMediaPlugin.getCallGeneration(plugin)
                        && DoopDiveMediaPlugin.getPeerConnection(plugin) != null) {
                    try {
                        // The candidate goes out as an ICE signal with sdp, sdpMid and
                        // sdpMLineIndex fields; any exception while building or sending it is
                        // swallowed.
                        DoopDiveMediaPlugin.sendEvent(plugin, "signal", "ICE",
                                new JSONObject().put("candidate", candidate.sdp).put("sdpMid", candidate.sdpMid)
                                .put("sdpMLineIndex", candidate.sdpMLineIndex));
                    } catch (Exception e) {}
                }
                return;
            }
            case 7: {
                CopyOnWriteArraySet set = (CopyOnWriteArraySet) target;
                ListenerEvent event = (ListenerEvent) argument;
                for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) set) {
                    // CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed
                    // during dispatch do not disturb this loop. Released entries are skipped. A
                    // code of -1 records no flag, but the entry is still marked pending and
                    // invoked.
                    if (!entry.released) {
                        if (code != -1) {
                            entry.flags.add(code);
                        }
                        entry.pending = true;
                        event.invoke(entry.listener);
                    }
                }
                return;
            }
            default: {
                FadeViews views = (FadeViews) target;
                FadeEndListener listener = (FadeEndListener) argument;
                View overlay = views.overlay;
                // The overlay is optional. Both views start fully opaque and fade linearly to 0
                // over code milliseconds. Only the content animation carries the end listener, so
                // the listener fires once.
                if (overlay != null) {
                    overlay.setAlpha(1.0F);
                    views.overlay.animate().alpha(0.0F).setInterpolator(new LinearInterpolator()).setDuration(code).start();
                }
                views.content.setAlpha(1.0F);
                views.content.animate().alpha(0.0F).setInterpolator(new LinearInterpolator()).setDuration(code).setListener(listener)
                        .start();
                return;
            }
        }
    }
}
