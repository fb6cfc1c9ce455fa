/*
 * Bundles many unrelated tasks into one Runnable: an integer kind picks the task, and up to three
 * object slots, plus a schedule callback for kind 3, carry its arguments. run() switches on kind
 * and casts the slots to the types that task expects. It then either does the work inline or
 * forwards the slots to a static handler. The inline tasks release an AudioTrack, schedule a
 * transport event, download cover art, copy picked videos, load emoji metadata or handle a push
 * intent. Some tasks chain: kind 8 downloads a bitmap and posts a new kind 9 instance to apply it,
 * and kind 22 hands its outcome to the UI thread. The constructor used must store each value in
 * the slot its kind reads, or the casts in run() fail.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.emoji2.text.EmojiCompat;
import androidx.media3.common.util.Util;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportResult;

import com.getcapacitor.Bridge;
import com.getcapacitor.PluginCall;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import java.util.logging.Logger;

import live.doop.app.DoopAppSecurityPlugin;
import live.doop.app.DoopCallReceiver;
import live.doop.app.DoopDiveAudioPlugin;
import live.doop.app.DoopFeedAudioService;
import live.doop.app.DoopGoogleBillingPlugin;
import live.doop.app.DoopKeyboardPlugin;
import live.doop.app.DoopNativeCallPlugin;
import live.doop.app.DoopNativeThemePlugin;
import live.doop.app.DoopOpenDivePlugin;
import live.doop.app.DoopWatchEditorPlugin;
import live.doop.app.DoopWatchPlayerPlugin;

import org.json.JSONObject;

import realtimekit.org.webrtc.EglRenderer;

public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects the branch of run() and is fixed at construction; values outside 0 to 28 fall to the
     * default branch.
     */
    public final int kind;
    /**
     * First argument slot, usually the object that owns the task, such as a plugin, service,
     * scheduler or loader; its type depends on kind.
     */
    public final Object options;
    /**
     * Second argument slot, cast per kind; the generic constructor takes the third slot's value
     * before this one.
     */
    public final Object second;
    public final Object third;
    /** Kind 3's schedule callback, told the outcome of scheduling. */
    public TransportScheduleCallback scheduleCallback;

    /**
     * Builds a kind 29 task, which run() handles in its default branch by passing the bitmap and
     * its presentation time to the holder's output.
     */
    public DispatchRunnable3(BitmapOutputHolder target, Bitmap bitmap, PresentationTime format) {
        this.kind = 29;
        this.options = target;
        this.second = bitmap;
        this.third = format;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Reports an event to the player's analytics collector, stamped with the event time of
            // the current media period.
            case 0: {
                PlayerInternals owner = ((PlayerInternalsListener) this.options).internals;
                String tag = Util.DEVICE_DEBUG_INFO;
                DefaultAnalyticsCollector collector = owner.player.analyticsCollector;
                collector.sendEvent(collector.generateCurrentPlayerMediaPeriodEventTime(), 1009, new NullCheckListenerEvent(17));
                return;
            }
            // Flushes and releases the track, then notifies the listener through its handler. Both
            // the success and the failure paths post that notice and lower the pending-release
            // count, so the count stays balanced even when release throws; the error is rethrown
            // afterwards.
            case 1: {
                AudioTrack audioTrack = (AudioTrack) this.options;
                Handler handler = (Handler) this.third;
                AudioSinkListener listener = (AudioSinkListener) this.second;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } catch (Throwable th) {
                    // Posting is skipped once the handler's looper thread has ended, since a
                    // message posted there would never run.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new Runnables(3, listener));
                    }
                    // The count is changed only under the releaseExecutorLock. The call that brings
                    // it to 0 shuts down the releaseExecutor and sets the field to null.
                    synchronized (AudioTrackReleaseState.releaseExecutorLock) {
                        int remaining = AudioTrackReleaseState.pendingReleaseCount - 1;
                        AudioTrackReleaseState.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            ExecutorService executorService = AudioTrackReleaseState.releaseExecutor;
                            executorService.shutdown();
                            AudioTrackReleaseState.releaseExecutor = null;
                        }
                    }
                    throw th;
                }
                if (handler.getLooper().getThread().isAlive()) {
                    handler.post(new Runnables(3, listener));
                }
                synchronized (AudioTrackReleaseState.releaseExecutorLock) {
                    int remaining = AudioTrackReleaseState.pendingReleaseCount - 1;
                    AudioTrackReleaseState.pendingReleaseCount = remaining;
                    if (remaining == 0) {
                        ExecutorService executorService = AudioTrackReleaseState.releaseExecutor;
                        executorService.shutdown();
                        AudioTrackReleaseState.releaseExecutor = null;
                    }
                }
                return;
            }
            // WebView.evaluateJavascript must be called on the WebView's UI thread, so this kind
            // has to run there; the script's result string goes to the callback.
            case 2: {
                Bridge host = (Bridge) this.options;
                String script = (String) this.third;
                ValueCallback callback = (ValueCallback) this.second;
                host.getWebView().evaluateJavascript(script, callback);
                return;
            }
            // Routes the event by the transport context and reports the outcome to
            // scheduleCallback: null on success, or the exception that stopped scheduling.
            case 3: {
                DefaultScheduler scheduler = (DefaultScheduler) this.options;
                TransportContext transportContext = (TransportContext) this.third;
                String backendName = transportContext.backendName;
                EventInternal event = (EventInternal) this.second;
                Logger logger = DefaultScheduler.LOGGER;
                try {
                    // The backend is looked up by the transport context's name. If none is
                    // registered, the event is logged and dropped, and the callback hears why.
                    TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        scheduleCallback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the event before it is persisted, and persistence
                        // runs inside the guard's critical section through a PersistEventTask;
                        // success is reported only after that section returns.
                        EventInternal decorated = ((PassThroughTransportBackend) backend).decorate(event);
                        scheduler.guard.runCriticalSection(new PersistEventTask(scheduler, transportContext, decorated, 1));
                        scheduleCallback.onSchedule(null);
                    }
                } catch (Exception e) {
                    // Scheduling errors are logged and passed to the callback.
                    logger.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.onSchedule(e);
                }
                return;
            }
            // Kinds 4, 7, 10 to 19 and 21 only unpack their slots and call a static plugin
            // handler. The slot order passed differs per handler, so each call must match the
            // order the constructor used for that kind.
            case 4:
                DoopAppSecurityPlugin.delegateSetEnabled((PluginCall) this.second, (Boolean) this.third, (DoopAppSecurityPlugin) this.options);
                return;
            // Removes the call's pending marker and takes its queued avatar consumers in one step,
            // so they are cleared even when they never run. The consumers get the avatar only if
            // the bitmap is non-null, preferences still hold the key "call:" plus the id (for id
            // "42", "call:42") and consumers were queued; otherwise the avatar is discarded.
            case 5: {
                String callId = (String) this.options;
                Bitmap avatar = (Bitmap) this.third;
                Context context = (Context) this.second;
                CallAvatarCache.pendingCalls.remove(callId);
                List list = (List) CallAvatarCache.pendingCallbacks.remove(callId);
                if (avatar != null && IncomingCallRecord.prefs(context).contains("call:" + callId) && list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((Consumer) it.next()).accept(avatar);
                    }
                }
                return;
            }
            // Passes the intent's "diveId" extra to the dive-call handler. finish() sits in the
            // finally block, so the broadcast's PendingResult is closed even when the handler
            // throws, as goAsync requires.
            case 6: {
                Context context = (Context) this.options;
                Intent intent = (Intent) this.third;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.second;
                int state = DoopCallReceiver.callState;
                try {
                    DoopCallReceiver.handleDiveCall(context, intent.getStringExtra("diveId"));
                } finally {
                    pendingResult.finish();
                }
                return;
            }
            case 7:
                DoopDiveAudioPlugin.handleAudioCall((DoopDiveAudioPlugin) this.options, (String) this.third, (PluginCall) this.second);
                return;
            // Downloads cover art on this thread and posts the result to the service's handler as
            // a kind 9 task.
            case 8: {
                DoopFeedAudioService service = (DoopFeedAudioService) this.options;
                String coverUrl = (String) this.third;
                String trackId = (String) this.second;
                DoopFeedAudioService current = DoopFeedAudioService.instance;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(coverUrl).openConnection();
                    Bitmap cover;
                    try {
                        // Connecting and each read give up after 8000 ms, and the resulting
                        // exception ends the task without posting anything.
                        connection.setConnectTimeout(8000);
                        connection.setReadTimeout(8000);
                        // Cookies the WebView holds for this URL are sent with the request, so
                        // images that need the web session's cookies can be fetched.
                        String cookie = CookieManager.getInstance().getCookie(coverUrl);
                        if (cookie != null) {
                            connection.setRequestProperty("Cookie", cookie);
                        }
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        // inSampleSize 4 keeps every fourth pixel in each direction, so a 1200 x
                        // 1200 cover decodes to 300 x 300, a sixteenth of the memory.
                        decodeOptions.inSampleSize = 4;
                        InputStream inputStream = connection.getInputStream();
                        try {
                            // decodeStream returns null for data it cannot decode, and that null
                            // is still posted as the cover.
                            cover = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
                        } catch (Throwable th) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable closeError) {
                                    th.addSuppressed(closeError);
                                }
                            }
                            throw th;
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // The arguments (service, trackId, cover, 9) land in options, third and
                    // second, which is where kind 9 reads them.
                    service.handler.post(new DispatchRunnable3(service, trackId, cover, 9));
                } catch (Exception e) {
                    return;
                }
                return;
            }
            // Applies the cover only while a player exists and the service still wants cover art
            // for this track id, so a download that finishes after the track changed is ignored.
            case 9: {
                DoopFeedAudioService service = (DoopFeedAudioService) this.options;
                String trackId = (String) this.third;
                Bitmap cover = (Bitmap) this.second;
                if (service.player != null && trackId.equals(service.coverTrackId)) {
                    service.coverArt = cover;
                    service.updateMediaState(true);
                }
                return;
            }
            case 10:
                DoopGoogleBillingPlugin.handleStringResult((DoopGoogleBillingPlugin) this.options, (PluginCall) this.third, (String) this.second);
                return;
            case 11:
                DoopGoogleBillingPlugin.handleBillingResult((DoopGoogleBillingPlugin) this.options, (PluginCall) this.third, (BillingFlowBuilder) this.second);
                return;
            case 12:
                DoopGoogleBillingPlugin.handleWithCallback((DoopGoogleBillingPlugin) this.options, (PluginCall) this.third, (Runnable) this.second);
                return;
            case 13:
                DoopKeyboardPlugin.handleKeyboardCall((DoopKeyboardPlugin) this.options, (String) this.third, (PluginCall) this.second);
                return;
            case 14:
                DoopNativeCallPlugin.handleCallData((DoopNativeCallPlugin) this.options, (JSObject) this.third, (PluginCall) this.second);
                return;
            case 15:
                DoopNativeCallPlugin.handleCallValue((DoopNativeCallPlugin) this.options, (String) this.third, (PluginCall) this.second);
                return;
            case 16:
                DoopNativeThemePlugin.handleThemeValue((DoopNativeThemePlugin) this.options, (String) this.third, (PluginCall) this.second);
                return;
            case 17:
                DoopNativeThemePlugin.handleThemeUri((DoopNativeThemePlugin) this.options, (PluginCall) this.third, (Uri) this.second);
                return;
            case 18:
                DoopOpenDivePlugin.handleDiveData((DoopOpenDivePlugin) this.options, (String) this.third, (JSObject) this.second);
                return;
            case 19:
                DoopWatchEditorPlugin.handleEditorResult((DoopWatchEditorPlugin) this.options, (PluginCall) this.third, (ActivityResult) this.second);
                return;
            // Completes the export using the plugin and state held by the holder, together with
            // the export result.
            case 20: {
                WatchEditorHolder watchEditorHolder = (WatchEditorHolder) this.options;
                Composition request = (Composition) this.third;
                ExportResult result = (ExportResult) this.second;
                DoopWatchEditorPlugin.completeExport(watchEditorHolder.plugin, watchEditorHolder.state, result);
                return;
            }
            case 21:
                DoopWatchPlayerPlugin.handlePlayerItems((DoopWatchPlayerPlugin) this.options, (JSONObject[]) this.third, (PluginCall) this.second);
                return;
            // Copies each picked video into the cache directory "watch-imports" and hands content
            // URIs for the copies to the callback on the UI thread. If any step fails, every file
            // created in this run is deleted, including copies already finished, and the failure
            // action runs on the UI thread instead.
            case 22: {
                PermissionChromeClient chromeClient = (PermissionChromeClient) this.options;
                Uri[] sources = (Uri[]) this.third;
                ValueCallback callback = (ValueCallback) this.second;
                Bridge host = chromeClient.activity;
                ArrayList createdFiles = new ArrayList();
                try {
                    AppCompatActivity activity = host.getActivity();
                    File cacheDir = new File(activity.getCacheDir(), "watch-imports");
                    // The directory is created if missing; failing to create it ends the whole
                    // import through the catch below.
                    if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                        throw new IOException("Cannot create video cache");
                    }
                    // drop imports older than one day
                    File[] existingFiles = cacheDir.listFiles();
                    if (existingFiles != null) {
                        for (File existing : existingFiles) {
                            if (existing.isFile() && existing.lastModified() < System.currentTimeMillis() - 86400000L) {
                                existing.delete();
                            }
                        }
                    }
                    Uri[] copies = new Uri[sources.length];
                    for (int index = 0; index < sources.length; index++) {
                        String type = activity.getContentResolver().getType(sources[index]);
                        // The extension comes from the source's MIME type; when the type is
                        // unknown or has no mapped extension, "mp4" is used.
                        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                        if (extension == null) {
                            extension = "mp4";
                        }
                        File tempFile = File.createTempFile("video-", "." + extension, cacheDir);
                        // The temp file is tracked before its source is opened, so a source that
                        // cannot be read still has its empty file removed in cleanup.
                        createdFiles.add(tempFile);
                        InputStream input = activity.getContentResolver().openInputStream(sources[index]);
                        try {
                            FileOutputStream output = new FileOutputStream(tempFile);
                            try {
                                if (input == null) {
                                    throw new IOException("Video is not readable");
                                }
                                // Data is copied in 64 KiB chunks, and the running total is
                                // checked before each chunk is written.
                                byte[] buffer = new byte[65536];
                                long total = 0;
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    long newTotal = total + read;
                                    // The limit is 1073741824 bytes (1 GiB): a source of exactly
                                    // that size passes, while one byte more throws before the
                                    // chunk that crosses the limit is written.
                                    if (newTotal > 1073741824) {
                                        throw new IOException("Each video must be smaller than 1 GB");
                                    }
                                    output.write(buffer, 0, read);
                                    total = newTotal;
                                }
                                // A source that yields no bytes is rejected even though the copy
                                // itself finished.
                                if (total == 0) {
                                    throw new IOException("The selected video is empty");
                                }
                                output.close();
                                input.close();
                                // The FileProvider authority is the package name plus
                                // ".fileprovider", so for package "com.example" it is
                                // "com.example.fileprovider".
                                copies[index] = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempFile);
                            } catch (Throwable writeError) {
                                try {
                                    output.close();
                                } catch (Throwable closeError) {
                                    writeError.addSuppressed(closeError);
                                }
                                throw writeError;
                            }
                        } catch (Throwable copyError) {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (Throwable closeError) {
                                    copyError.addSuppressed(closeError);
                                }
                            }
                            throw copyError;
                        }
                    }
                    // ActionRunnable kind 26 receives the callback and the copies; it is reached
                    // only after every source was copied.
                    activity.runOnUiThread(new ActionRunnable(26, callback, copies));
                    return;
                } catch (Exception e) {
                    Iterator it = createdFiles.iterator();
                    while (it.hasNext()) {
                        ((File) it.next()).delete();
                    }
                    // ActionRunnable kind 27 receives the chrome client and the callback, after
                    // the created files were deleted.
                    host.getActivity().runOnUiThread(new ActionRunnable(27, chromeClient, callback));
                    return;
                }
            }
            // Kinds 23 and 25 pass their renderer, latch and listener to static methods of the
            // imported EglRenderer, and 24 and 26 to those of org.webrtc.EglRenderer; 23 and 24
            // take a frame listener, 25 and 26 a render listener.
            case 23:
                EglRenderer.e((EglRenderer) this.options, (CountDownLatch) this.third, (EglRenderer.FrameListener) this.second);
                return;
            case 24:
                org.webrtc.EglRenderer.f((org.webrtc.EglRenderer) this.options, (CountDownLatch) this.third, (org.webrtc.EglRenderer.FrameListener) this.second);
                return;
            case 25:
                EglRenderer.h((EglRenderer) this.options, (CountDownLatch) this.third, (EglRenderer.RenderListener) this.second);
                return;
            case 26:
                org.webrtc.EglRenderer.b((org.webrtc.EglRenderer) this.options, (CountDownLatch) this.third, (org.webrtc.EglRenderer.RenderListener) this.second);
                return;
            // Builds the emoji font configuration from the loader's context and starts metadata
            // loading on the given executor. When no configuration is available, the thrown
            // exception goes to the catch below.
            case 27: {
                BackgroundDefaultLoader loader = (BackgroundDefaultLoader) this.options;
                EmojiCompat.MetadataRepoLoaderCallback loaderCallback = (EmojiCompat.MetadataRepoLoaderCallback) this.third;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.second;
                try {
                    FontRequestConfig provider = EmojiCompatConfigFactory.create(loader.context);
                    if (provider != null) {
                        FontRequestMetadataLoader metadataLoader = (FontRequestMetadataLoader) provider.metadataLoader;
                        synchronized (metadataLoader.lock) {
                            // The executor is set while holding the loader's lock, before
                            // loading starts.
                            metadataLoader.executor = executor;
                        }
                        // The loader callback is wrapped together with the executor before loading
                        // starts.
                        provider.metadataLoader.load(new ExecutorShutdownLoaderCallback(loaderCallback, executor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    // Any Throwable from setup, including the missing-provider exception above, is
                    // reported through onFailed and the executor is shut down so its threads can
                    // end.
                    loaderCallback.onFailed(th);
                    executor.shutdown();
                    return;
                }
            }
            // Lets the messaging service handle the intent on this thread; setResult(null) sits in
            // finally, so the completion gets its result whether or not handleIntent throws.
            case 28: {
                FirebaseMessagingService messagingService = (FirebaseMessagingService) this.options;
                Intent intent = (Intent) this.third;
                TaskSource completion = (TaskSource) this.second;
                try {
                    messagingService.handleIntent(intent);
                    return;
                } finally {
                    completion.setResult(null);
                }
            }
            // Reached by kind 29 from the (BitmapOutputHolder, Bitmap, PresentationTime) constructor, and by any other kind
            // outside 0 to 28.
            default:
                ((BitmapOutputHolder) this.options).output.onBitmapDecoded((Bitmap) this.second, (PresentationTime) this.third);
                return;
        }
    }

    /**
     * The kind 3 constructor and the only one that sets scheduleCallback; it places the scheduler,
     * context and event in the slots case 3 reads.
     */
    public DispatchRunnable3(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback scheduleCallback, EventInternal event) {
        this.kind = 3;
        this.scheduleCallback = scheduleCallback;
        this.options = scheduler;
        this.third = transportContext;
        this.second = event;
    }

    /**
     * Generic constructor for the other kinds; the parameter order puts the third slot's value
     * before the second's, so (a, b, c, k) sets options a, third b and second c.
     */
    public DispatchRunnable3(Object first, Object thirdValue, Object secondValue, int kind) {
        this.kind = kind;
        this.options = first;
        this.third = thirdValue;
        this.second = secondValue;
    }
}
