/*
 * Executes one of many small deferred actions chosen by an integer code, casting the two stored
 * operands to the types that code expects. The actions cover serial task hand-off, locked
 * execution, audio setup and audio route tracking, player event forwarding, one-shot provider
 * wiring, thread priority setup, future completion, downloading and checking an app update, call
 * notification handling, and file chooser and renderer callbacks. Some actions re-post a new
 * instance with another code, as the routing check does with code 6. Each code must be paired with
 * operands of matching types, or run() fails with a ClassCastException.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.getcapacitor.PluginCall;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import live.doop.app.DoopAppSecurityPlugin;
import live.doop.app.DoopCallReceiver;
import live.doop.app.DoopIncomingCallActivity;
import live.doop.app.DoopMessagingService;
import live.doop.app.DoopWatchEditorPlugin;
import live.doop.app.DoopWatchPlayerPlugin;

import org.json.JSONObject;
import org.webrtc.EglRenderer;

/**
 * Runs one of several small deferred actions; {@code action} selects which one,
 * {@code target} and {@code argument} are its operands.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 have their own branch, and any other value falls
     * to the default renderer branch.
     */
    public final int action;
    public final Object target;
    /**
     * The second operand, such as a task, callback, device or request for the target; some
     * actions, for example code 3, do not read it.
     */
    public final Object argument;

    public ActionRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Always selects action 8 and keeps the source and event as operands; the owner argument is
     * not stored.
     */
    public ActionRunnable(MediaSourceOwner mediaSourceOwner, MediaSourceBase mediaSourceBase, MediaSourceEvent mediaSourceEvent) {
        this.action = 8;
        this.target = mediaSourceBase;
        this.argument = mediaSourceEvent;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                Runnable runnable = (Runnable) this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.runNext();
                }
            case 1:
                SyncedRunner syncedRunner = (SyncedRunner) this.target;
                LockedTask lockedTask = (LockedTask) this.argument;
                // Checks in with the monitor before taking the guard's lock; beforeRun and the
                // task then run together while that lock is held.
                syncedRunner.monitor.checkIn();
                LockHolder lockHolder = syncedRunner.guard;
                synchronized (lockHolder.lock) {
                    lockHolder.beforeRun();
                    lockedTask.run();
                }
                return;
            case 2:
                Context context = (Context) this.target;
                AudioInitListener audioInitListener = (AudioInitListener) this.argument;
                // The audio manager is stored in the static field before the listener is notified,
                // so the field is already set when onAudioReady runs.
                AudioState.audioManager = (AudioManager) context.getSystemService("audio");
                audioInitListener.onAudioReady();
                return;
            case 3:
                PlayerEventRelay playerEventRelay = (PlayerEventRelay) this.target;
                PlayerHolder playerHolder = playerEventRelay.holder;
                AnalyticsSink analyticsSink = playerHolder.player.analytics;
                analyticsSink.sendEvent(analyticsSink.currentEventTime(), 1012, new NullCheckConsumer(27));
                return;
            case 4:
                PlayerEventRelay playerEventRelay2 = (PlayerEventRelay) this.target;
                PlayerEvent playerEvent = (PlayerEvent) this.argument;
                PlayerHolder playerHolder2 = playerEventRelay2.holder;
                EventChain.attach(playerHolder2.player.transform, playerEvent);
                return;
            case 5:
                RoutingChangeListener stageController = (RoutingChangeListener) this.target;
                // Reads the current routed output device. A null device posts nothing; otherwise
                // code 6 is posted to the listener's handler, which applies the device on that
                // handler's thread.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) stageController.handler).post(new ActionRunnable(6, stageController, routedDevice));
                    return;
                }
                return;
            case 6:
                RoutingChangeListener stageController2 = (RoutingChangeListener) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.argument;
                if (((AudioRouteListener) stageController2.audioListener) != null) {
                    AudioCapsReceiver capsReceiver = ((AudioOutput) ((AudioSinkCallback) stageController2.callback).output).capsReceiver;
                    // A capability update happens only for a device that differs from the one
                    // already recorded, so repeated routing callbacks for the same device send no
                    // new notification.
                    if (capsReceiver != null && !audioDeviceInfo.equals((AudioDeviceInfo) capsReceiver.routedDevice)) {
                        capsReceiver.routedDevice = audioDeviceInfo;
                        capsReceiver.onCapabilitiesChanged(AudioCaps.from(capsReceiver.context, (AudioAttrs) capsReceiver.attributes, audioDeviceInfo));
                        return;
                    }
                    return;
                }
                return;
            case 7:
                ViewTintHelper viewTintHelper = (ViewTintHelper) this.target;
                // Replaces tail with the updater's result and hands that new value to a countdown
                // runnable with code 1.
                Object updated = viewTintHelper.tail = ((StateUpdater) this.argument).apply(viewTintHelper.tail);
                CountdownRunnable countdownRunnable = new CountdownRunnable(viewTintHelper, 1, updated);
                LooperHandler looperHandler = (LooperHandler) viewTintHelper.recycledBuffers;
                // The runnable is posted only while the looper's thread is alive. Otherwise tail
                // still holds the new value, but nothing is posted.
                if (looperHandler.handler.getLooper().getThread().isAlive()) {
                    looperHandler.post(countdownRunnable);
                    return;
                }
                return;
            case 8:
                throw null;
            case 9:
                ActivityLauncher activityLauncher = (ActivityLauncher) this.target;
                LaunchResult activityResult = (LaunchResult) this.argument;
                activityLauncher.dispatcher.dispatch(new LaunchTask(activityResult, activityLauncher));
                return;
            case 10:
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                ValueProvider valueProvider = (ValueProvider) this.argument;
                // The delegate can be set only once. The swap happens only while it still holds
                // the empty placeholder, and a second call reaches the failure below. The pending
                // callback is read and cleared under the provider's monitor in the same step as
                // the delegate change.
                if (deferredProvider.delegate == DeferredProvider.EMPTY_PROVIDER) {
                    ProviderCallback providerCallback;
                    synchronized (deferredProvider) {
                        providerCallback = deferredProvider.pendingCallback;
                        deferredProvider.pendingCallback = null;
                        deferredProvider.delegate = valueProvider;
                    }
                    providerCallback.getClass();
                    return;
                }
                Checks.fail("provide() can be called only once.");
                return;
            case 11:
                DeferredSet deferredSet = (DeferredSet) this.target;
                ValueProvider valueProvider2 = (ValueProvider) this.argument;
                synchronized (deferredSet) {
                    // While values is still null, the provider is queued without being resolved.
                    // Once values exists, the provider is resolved at once and its value added;
                    // both paths run under the set's monitor.
                    if (deferredSet.values == null) {
                        deferredSet.pendingProviders.add(valueProvider2);
                    } else {
                        deferredSet.values.add(valueProvider2.get());
                    }
                }
                return;
            case 12:
                PrioritizedThreadFactory threadFactory = (PrioritizedThreadFactory) this.target;
                Runnable runnable2 = (Runnable) this.argument;
                // The priority and the StrictMode thread policy apply to the current thread before
                // the wrapped task runs; a null policy leaves the existing one in place.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            case 13:
                UriReceiver uriReceiver = (UriReceiver) this.target;
                Uri uri = (Uri) this.argument;
                uriReceiver.awaiting = false;
                uriReceiver.deliver(uri);
                return;
            case 14:
                ViewGroup viewGroup = (ViewGroup) this.target;
                viewGroup.getClass();
                viewGroup.endViewTransition(null);
                throw null;
            case 15:
                SendController sendController = (SendController) this.target;
                SendRequest sendRequest = (SendRequest) this.argument;
                sendController.sink.update(sendRequest.sender.state);
                return;
            case 16:
                PluginsSocketHandler pluginsSocketHandler = (PluginsSocketHandler) this.target;
                ((SocketHandlerBase) pluginsSocketHandler.handler).callbacks.dispatch((SocketFrame) this.argument);
                return;
            case 17:
                Callable callable = (Callable) this.target;
                FutureCompleter listener = (FutureCompleter) this.argument;
                try {
                    Object call = callable.call();
                    PendingResult pendingResult = (PendingResult) listener.future;
                    // A null result is replaced by a sentinel because the compare-and-set below
                    // treats null as not yet completed. Completion runs only if that CAS wins, so
                    // a future that is already set stays unchanged.
                    if (call == null) {
                        call = FutureBase.NULL_RESULT;
                    }
                    if (FutureBase.atomicHelper.casValue(pendingResult, null, call)) {
                        FutureBase.complete(pendingResult);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    listener.fail(e);
                    return;
                }
            case 18:
                DoopAppSecurityPlugin.delegateGetStatus((DoopAppSecurityPlugin) this.target, (PluginCall) this.argument);
                return;
            case 19:
                Context context2 = (Context) this.target;
                PluginCall pluginCall = (PluginCall) this.argument;
                // This shared flag is cleared in the finally block at the end of this action,
                // whatever the outcome.
                AtomicBoolean atomicBoolean = AppUpdater.installInProgress;
                // The download is written to a partial file that is renamed only after every check
                // passes. Any exception deletes that file and rejects the plugin call with the
                // exception's message.
                File file = new File(context2.getCacheDir(), "doop-update.part");
                try {
                    AppUpdater.checkInstallSource(context2);
                    HttpURLConnection metadataConnection = AppUpdater.openDownloadConnection("/download/android/latest");
                    JSONObject metadata;
                    try {
                        try (InputStream inputStream = metadataConnection.getInputStream()) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            byte[] bArr = new byte[4096];
                            while (true) {
                                int read = inputStream.read(bArr);
                                if (read == -1) {
                                    break;
                                }
                                byteArrayOutputStream.write(bArr, 0, read);
                                // Caps the metadata body at 16384 bytes. The check runs after each
                                // read of up to 4096 bytes, so the buffer can pass the cap by less
                                // than one read before the action fails.
                                if (byteArrayOutputStream.size() > 16384) {
                                    throw new IOException("Invalid update metadata.");
                                }
                            }
                            metadata = new JSONObject(byteArrayOutputStream.toString("UTF-8"));
                        }
                    } finally {
                        metadataConnection.disconnect();
                    }
                    long versionCode = metadata.getLong("versionCode");
                    long expectedSize = metadata.getLong("bytes");
                    String string = metadata.getString("sha256");
                    // Accepts only a versionCode above 96, a size from 1 to 262144000 bytes (250
                    // MiB), and a digest of exactly 64 lowercase hex characters; anything else
                    // counts as no usable update.
                    if (versionCode <= 96 || expectedSize <= 0 || expectedSize > 262144000 || !string.matches("[a-f0-9]{64}")) {
                        throw new IOException("No compatible update is available.");
                    }
                    HttpURLConnection downloadConnection = AppUpdater.openDownloadConnection("/download/android?version=" + versionCode);
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    long downloaded = 0;
                    try {
                        try (InputStream downloadStream = downloadConnection.getInputStream();
                             OutputStream fileOutputStream = new FileOutputStream(file)) {
                            byte[] bArr2 = new byte[65536];
                            while (true) {
                                int read = downloadStream.read(bArr2);
                                if (read == -1) {
                                    break;
                                }
                                downloaded += read;
                                // The running count is checked on every chunk, so a body longer
                                // than the advertised size fails as soon as it passes that size. A
                                // shorter body is caught by the equality check after the loop.
                                if (downloaded > expectedSize) {
                                    throw new IOException("Update size mismatch.");
                                }
                                messageDigest.update(bArr2, 0, read);
                                fileOutputStream.write(bArr2, 0, read);
                            }
                        }
                    } finally {
                        downloadConnection.disconnect();
                    }
                    StringBuilder sb = new StringBuilder();
                    // Formats the digest as lowercase hex, two characters per byte. The mask turns
                    // byte -1 into 255, written "ff", and byte 10 becomes "0a", which matches the
                    // pattern the metadata digest was checked against.
                    for (byte b : messageDigest.digest()) {
                        sb.append(String.format("%02x", b & 0xff));
                    }
                    // Both the exact byte count and the hex digest must match the metadata before
                    // the package is verified and kept.
                    if (downloaded != expectedSize || !string.equals(sb.toString())) {
                        throw new IOException("Update checksum verification failed.");
                    }
                    AppUpdater.verifyDownloadedApk(context2, file, versionCode);
                    // Only a file that passed every check is renamed to the final package name;
                    // its version code is then written to a separate file in the cache directory.
                    if (!file.renameTo(new File(context2.getCacheDir(), "doop-update.apk"))) {
                        throw new IOException("The update could not be saved.");
                    }
                    try (Writer writer = new FileWriter(new File(context2.getCacheDir(), "doop-update-version"))) {
                        writer.write(Long.toString(versionCode));
                    }
                    JSObject result = new JSObject();
                    result.put("version", metadata.getString("version"));
                    pluginCall.resolve(result);
                } catch (Exception e) {
                    file.delete();
                    pluginCall.reject(e.getMessage(), null, e);
                } finally {
                    atomicBoolean.set(false);
                }
                return;
            case 20:
                PeerConnectionObserver peerConnectionObserver = (PeerConnectionObserver) this.target;
                String str3 = (String) this.argument;
                // Passes the argument string with the state CONNECTED to the incoming-call
                // notifier, using the plugin's context.
                IncomingCallNotifier.onCallStateChanged(peerConnectionObserver.plugin.getContext(), str3, "CONNECTED");
                return;
            case 21:
                DoopIncomingCallActivity doopIncomingCallActivity = (DoopIncomingCallActivity) this.target;
                String str4 = (String) this.argument;
                DoopCallReceiver.dispatchAction(doopIncomingCallActivity, str4);
                return;
            case 22:
                DoopMessagingService doopMessagingService = (DoopMessagingService) this.target;
                RemoteMessage bundleHolder = (RemoteMessage) this.argument;
                IncomingCallNotifier.onCallEvent(doopMessagingService.getApplicationContext(), bundleHolder.getData());
                String str5 = (String) ((Map) bundleHolder.getData()).get("diveId");
                // All four conditions must hold: the event type is call.incoming, a diveId is
                // present, the native-calls preferences contain a "call:" key for that id, and
                // notifications are enabled. Otherwise only the call event above is forwarded.
                if ("call.incoming".equals(((Map) bundleHolder.getData()).get("eventType")) && str5 != null && doopMessagingService.getSharedPreferences("doop-native-calls", 0).contains("call:" + str5) && ((NotificationManager) doopMessagingService.getSystemService("notification")).areNotificationsEnabled()) {
                    FirebaseMessaging messaging = FirebaseMessaging.c();
                    messaging.getClass();
                    TaskSource taskSource = new TaskSource();
                    messaging.f.execute(new MessagingTask(messaging, taskSource, 1));
                    PendingTask pendingTask = taskSource.task;
                    TaskCallback callback = new TaskCallback(10, bundleHolder);
                    pendingTask.getClass();
                    // A messaging task runs on the messaging executor. A callback holding the
                    // original message is attached to that task and runs on the main executor when
                    // the task finishes.
                    pendingTask.addListener(ExecutorHolder.MAIN, callback);
                    return;
                }
                return;
            case 23:
                RemoteMessage bundleHolder2 = (RemoteMessage) this.target;
                String str6 = (String) this.argument;
                // Serializes the message data map to JSON and reports it with the status
                // "received" and the argument string.
                DoopCallReceiver.reportCallEvent(new JSONObject(bundleHolder2.getData()).toString(), "received", str6);
                return;
            case 24:
                DoopWatchEditorPlugin.invokeWatch((DoopWatchEditorPlugin) this.target, (ExportTask) this.argument);
                return;
            case 25:
                DoopWatchPlayerPlugin.finishPictureInPictureFor((DoopWatchPlayerPlugin) this.target, (VideoViewState) this.argument);
                return;
            case 26:
                ((ValueCallback) this.target).onReceiveValue((Uri[]) this.argument);
                return;
            case 27:
                PermissionChromeClient permissionChromeClient = (PermissionChromeClient) this.target;
                ValueCallback valueCallback = (ValueCallback) this.argument;
                // When the selected video cannot be read, a long toast is shown and the callback
                // receives null, so the page's file chooser finishes with no file selected.
                Toast.makeText(permissionChromeClient.activity.getContext(), "Could not read the selected video. Please try again.", 1).show();
                valueCallback.onReceiveValue(null);
                return;
            case 28:
                // Code 28 and the default branch pass the runnable to the same-named static method
                // of two different EglRenderer classes.
                EglRenderer.a((EglRenderer) this.target, (Runnable) this.argument);
                return;
            // Every code outside 0 to 28 lands here and uses the EglRenderer from the second
            // bundled WebRTC package.
            default:
                realtimekit.org.webrtc.EglRenderer.a((realtimekit.org.webrtc.EglRenderer) this.target, (Runnable) this.argument);
                return;
        }
    }
}
