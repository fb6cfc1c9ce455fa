/*
 * Runs a one-to-one WebRTC call natively for a Capacitor web page: `start` checks the origin and
 * microphone permission, then a task on the single-threaded `work` executor builds the peer
 * connection, local tracks, video views and foreground service. Outgoing signals queue in
 * `outgoing` and are posted one request at a time on `signalNetwork`. Incoming signals arrive over
 * an event stream on `streamNetwork`, with polling on `pollNetwork` as a fallback, and every
 * network, timer or stats result is handed back to `work` before it changes call state. `close`
 * increments `generation`, so any queued task that captured an older value drops its result.
 */
package live.doop.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import unnamed.CameraPreviewView2;
import unnamed.Checks;
import unnamed.ClipFrameLayout;
import unnamed.IncomingCallNotifier;
import unnamed.LocalDescriptionObserver;
import unnamed.LocalMediaUpdate;
import unnamed.PeerConnectionObserver;
import unnamed.RemoteDescriptionObserver;
import unnamed.RemoteVideoUpdate;
import unnamed.RoundedOutlineProvider;
import unnamed.SdpCreateObserver;
import unnamed.SignalingRejectedException;

/**
 * The `camera` and `microphone` aliases declared here are the names that `getPermissionState` and
 * `requestPermissionForAlias` use throughout the class.
 */
@CapacitorPlugin(
    name = "DoopDiveMedia",
    permissions = {
        @Permission(alias = "camera", strings = { Manifest.permission.CAMERA }),
        @Permission(alias = "microphone", strings = { Manifest.permission.RECORD_AUDIO })
    }
)
public class DoopDiveMediaPlugin extends Plugin {
    // Returns the on-screen rectangles of web UI that lies over the call video.
    private static final String CALL_OCCLUSIONS_SCRIPT = "(function(){var stage=document.querySelector('.doop-dive-stage');if(!stage)return [];return Array.from(stage.querySelectorAll('.doop-dive-self-tile[data-camera-enabled=\"false\"],.doop-dive-stage-header,.doop-dive-meeting-footer,.dive-end-confirmation-scrim,.doop-dive-window-menu[open]>div,.doop-dive-chat[data-open=\"true\"]')).concat(Array.from(document.querySelectorAll('.notification-toast.action-toast, [role=dialog]:not(.doop-dive-stage), [role=alertdialog], [role=menu], .notification-panel'))).filter(function(e){return getComputedStyle(e).visibility!=='hidden';}).map(function(e){var r=e.getBoundingClientRect();return {x:r.x,y:r.y,width:r.width,height:r.height,borderRadius:parseFloat(getComputedStyle(e).borderTopLeftRadius)||0};}).filter(function(r){return r.width>0&&r.height>0;});})()";
    // Instance holding the running call, set in startCallNow once the peer and tracks exist and
    // cleared by close. The static helpers read it once into a local so a concurrent close cannot
    // null it between their check and their use.
    static volatile DoopDiveMediaPlugin active;
    // Guards PeerConnectionFactory.initialize so it runs once per process, even when building the
    // factory later throws and prepare is tried again.
    private static boolean initialized;
    // Process-wide factory and EGL context shared by every call. They are created together in
    // prepare and copied into `factory` and `egl` at call start; close only drops those copies, so
    // the next call reuses the same pair.
    private static PeerConnectionFactory preparedFactory;
    private static EglBase preparedEgl;
    // True while the overlay sits beneath the WebView instead of above it. It is static so
    // usesUnderlay and isUnderlayActive can answer without an instance.
    private static volatile boolean underlayActive;
    private PeerConnectionFactory factory;
    private EglBase egl;
    private PeerConnection peer;
    // Single thread on which start, controls, close, tick and all network results run, so these
    // steps never overlap; the 250 ms tick is also scheduled here.
    private final ScheduledExecutorService work = Executors.newSingleThreadScheduledExecutor();
    // Separate network threads keep a long blocking stream read from delaying polls, and a slow
    // poll from delaying signal posts.
    private final ExecutorService pollNetwork = Executors.newSingleThreadExecutor();
    private final ExecutorService signalNetwork = Executors.newSingleThreadExecutor();
    private final ExecutorService streamNetwork = Executors.newSingleThreadExecutor();
    private ScheduledFuture<?> poll;
    private AudioTrack audio;
    private AudioSource audioSource;
    private boolean microphone = true;
    private VideoTrack video;
    private VideoSource videoSource;
    private CameraVideoCapturer camera;
    private SurfaceTextureHelper texture;
    private FrameLayout overlay;
    private CameraPreviewView2 remoteView;
    private CameraPreviewView2 screenView;
    private CameraPreviewView2 localView;
    private VideoTrack remoteVideo;
    private VideoTrack remoteScreenVideo;
    private String remoteScreenMid;
    // Remote transceivers, filled through getTransceivers and matched by mid in
    // refreshRemoteTracks to decide which incoming video is the camera and which is the screen.
    private final Map<String, RtpTransceiver> remoteTransceivers = new LinkedHashMap<>();
    // Rounded-rectangle paths in device pixels for web UI lying over the video, read through
    // getOcclusions. The list is replaced whole on each update, never edited in place.
    private List<Path> occlusions = Collections.emptyList();
    private Drawable oldWebBackground;
    private MediaPlayer ringback;
    // Dive id of the running call; null means no call, and most entry points return early on it.
    private volatile String id;
    private String endpoint;
    private String token;
    // Wall-clock milliseconds at which the call reaches its maximum duration and tick ends it; 0
    // means no limit.
    private long deadline;
    // Incremented by each close. Tasks capture it when scheduled and compare on return, so results
    // from an earlier call or a torn-down attempt are ignored.
    private volatile int generation;
    // Connection revision given by the page; a snapshot with another revision closes the call, and
    // signals carrying another revision are skipped.
    private int revision;
    // Id of the last consumed signal as a decimal string. It is sent as `after=` on polls and
    // stream opens so the server resumes after it; "0" starts from the beginning.
    private String cursor = "0";
    private boolean cameraWanted;
    private boolean offered;
    // True on the calling side, which makes every offer, including renegotiations and ICE
    // restarts.
    private boolean mine;
    // Before the remote description is set, incoming ICE candidates wait in `candidates`; after
    // markRemoteSet they are added to the peer directly.
    private boolean remoteSet;
    private boolean polling;
    private long nextPollAt;
    private boolean remoteCameraEnabled;
    private boolean remoteScreenSharing;
    // Negotiation id of the latest local offer; an answer naming a different non-empty id is
    // dropped in consume.
    private String offerId;
    // Once ACTIVE has been seen, a later RINGING snapshot is read as ACTIVE, so an older snapshot
    // cannot restart the ringing phase.
    private boolean activeSeen;
    // Until set by markLocalDescriptionQueued, flush keeps back a queue whose head is a `signal`
    // action.
    private boolean localDescriptionQueued;
    // Stream bookkeeping: streamSeenAt is the elapsedRealtime of the last event, nextStreamAt is
    // when a closed stream may reopen, and streamFailures is the backoff exponent reset by a
    // `ready` event.
    private boolean streamReady;
    private boolean streaming;
    private long streamSeenAt;
    private long nextStreamAt;
    private int streamFailures;
    // Volatile because the stream thread publishes it while close and tick read it on `work` to
    // disconnect a blocked read.
    private volatile HttpURLConnection streamConnection;
    // Makes a nested close return at once while teardown is in progress.
    private boolean closing;
    // Both SDPs are reported to the page only once both are non-empty.
    private String localSdp = "";
    private String remoteSdp = "";
    private long mediaStartedAt;
    // Wall-clock deadline for reaching a connection; 0 while the call is still ringing, since
    // ringDeadline governs that phase.
    private long connectDeadline;
    // Volatile because the ring timer reads it on the main thread while consumeSignaling changes
    // it on `work`.
    private volatile long ringDeadline;
    private double grantMs;
    private boolean connectionTimingRecorded;
    private boolean transportTimingRecorded;
    private boolean firstAudioPacketRecorded;
    private boolean audioStatsPending;
    // Phases already logged this call, so each timing line appears once.
    private final Set<String> timingPhases = new HashSet<>();
    // Written on the UI thread by the lifecycle callbacks and read on `work` to keep the camera
    // off while in the background.
    private boolean foreground = true;
    // True while one POST is in flight; flush does nothing until handleSignalsPosted clears it.
    private boolean posting = false;
    private final ArrayList<IceCandidate> candidates = new ArrayList<>();
    private final ArrayDeque<JSONObject> outgoing = new ArrayDeque<>();

    @PluginMethod
    public void prepare(PluginCall call) {
        if (getPermissionState("microphone") != PermissionState.GRANTED) {
            requestPermissionForAlias("microphone", call, "microphonePermission");
            return;
        }
        work.execute(() -> prepareNative(this, call));
    }

    // The native WebRTC library fails to load or link as a LinkageError, so that is caught along
    // with runtime errors and reported as calling being unavailable.
    private static void prepareNative(DoopDiveMediaPlugin plugin, PluginCall call) {
        try {
            prepare(plugin.getContext());
            call.resolve();
        } catch (RuntimeException | LinkageError exception) {
            call.reject("Native calling is unavailable", new Exception(exception));
        }
    }

    @PermissionCallback
    private void microphonePermission(PluginCall call) {
        if (getPermissionState("microphone") == PermissionState.GRANTED) {
            prepare(call);
        } else {
            call.reject("Microphone access is required for a Dive.");
        }
    }

    @PermissionCallback
    private void cameraPermission(PluginCall call) {
        if (getPermissionState("camera") == PermissionState.GRANTED) {
            controls(call);
        } else {
            call.reject("Camera access was not granted");
        }
    }

    @PluginMethod
    public void warm(PluginCall call) {
        work.execute(() -> warmNative(this, call));
    }

    private static void warmNative(DoopDiveMediaPlugin plugin, PluginCall call) {
        try {
            prepare(plugin.getContext());
            call.resolve();
        } catch (RuntimeException | LinkageError exception) {
            call.reject("Native calling is unavailable", new Exception(exception));
        }
    }

    // Synchronized and idempotent: it returns at once when a factory exists. If building the
    // factory throws, the new EGL context is released and both prepared fields stay null, so a
    // later call tries again without repeating initialize.
    public static synchronized void prepare(Context context) {
        if (preparedFactory != null) return;
        if (!initialized) {
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext()).createInitializationOptions()
            );
            initialized = true;
        }
        EglBase nextEgl = EglBase.create();
        try {
            PeerConnectionFactory nextFactory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(new DefaultVideoEncoderFactory(nextEgl.getEglBaseContext(), true, true))
                .setVideoDecoderFactory(new DefaultVideoDecoderFactory(nextEgl.getEglBaseContext()))
                .createPeerConnectionFactory();
            preparedEgl = nextEgl;
            preparedFactory = nextFactory;
        } catch (RuntimeException | LinkageError exception) {
            nextEgl.release();
            throw exception;
        }
    }

    @PluginMethod
    public void start(PluginCall call) {
        if (DoopOpenDivePlugin.busy()) {
            call.reject("Leave your current live before starting a private call.");
            return;
        }
        String diveId = call.getString("diveId");
        String origin = call.getString("origin");
        String nextToken = call.getString("token");
        try {
            URL url = new URL(origin);
            boolean supportedOrigin = "https".equals(url.getProtocol()) && (
                "calls-one.example".equals(url.getHost()) ||
                "www.calls-one.example".equals(url.getHost()) ||
                "calls-two.example".equals(url.getHost()) ||
                "www.calls-two.example".equals(url.getHost())
            );
            if (!supportedOrigin) {
                call.reject("Unsupported call origin");
                return;
            }
        } catch (Exception exception) {
            call.reject("Invalid call origin");
            return;
        }
        // diveId, token and record-audio permission are all required here; permission is only
        // checked, not requested, on this path.
        if (diveId == null || nextToken == null || getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            call.reject("Microphone access is required");
            return;
        }
        work.execute(() -> startCallNow(diveId, call, nextToken, origin));
    }

    // Runs on `work`. A repeat start for the same dive with a live peer and the same revision
    // resolves without rebuilding anything.
    private void startCallNow(String diveId, PluginCall call, String nextToken, String origin) {
            if (diveId.equals(id) && peer != null && revision == call.getInt("revision", 0)) {
                call.resolve();
                return;
            }
            // Any previous call is torn down first; when the dive id is the same, preserveService
            // keeps the foreground service and notification, so a restart at a new revision does
            // not end them.
            close(false, diveId.equals(id));
            id = diveId;
            token = nextToken;
            deadline = 0L;
            endpoint = origin + "/api/native-calls/media";
            mine = Boolean.TRUE.equals(call.getBoolean("mine"));
            revision = call.getInt("revision", 0);
            // Captured after close has incremented generation, so every callback created below
            // belongs to this call only.
            int callGeneration = generation;
            mediaStartedAt = SystemClock.elapsedRealtime();
            grantMs = call.getDouble("grantMs", 0.0);
            connectionTimingRecorded = false;
            timingPhases.clear();
            timing("media_start");
            // With a ring expiry the connect deadline waits until ACTIVE; without one it starts
            // now. Example: no ringExpiresAt gives ringDeadline 0 and a connect deadline 40000 ms
            // from now.
            ringDeadline = parseDate(call.getString("ringExpiresAt"));
            connectDeadline = ringDeadline > 0 ? 0 : System.currentTimeMillis() + 40000;
            if (ringDeadline > 0) {
                // Ring timer on the main thread. Example: expiry 30 s ahead posts it 30000 ms
                // later; when it fires, ringback stops and close is queued on `work`, which checks
                // generation and ringDeadline again because an ACTIVE snapshot may have cleared it
                // meanwhile.
                IncomingCallNotifier.mainHandler.postDelayed(
                    () -> {
                        if (callGeneration == generation && ringDeadline > 0 && System.currentTimeMillis() >= ringDeadline) {
                            updateRingback(false);
                            work.execute(() -> {
                                if (callGeneration == generation && ringDeadline > 0) close(false);
                            });
                        }
                    },
                    Math.max(0, ringDeadline - System.currentTimeMillis())
                );
            }
            microphone = call.getBoolean("microphoneEnabled", true);
            cameraWanted = call.getBoolean("cameraEnabled", false);
            try {
                prepare(getContext());
                egl = preparedEgl;
                factory = preparedFactory;
                // Each `urls` value may be a JSON array or a single value; a missing username or
                // credential becomes an empty string through optString.
                ArrayList<PeerConnection.IceServer> servers = new ArrayList<>();
                JSONArray iceServers = call.getArray("iceServers", new JSArray());
                for (int index = 0; index < iceServers.length(); index += 1) {
                    JSONObject value = iceServers.getJSONObject(index);
                    ArrayList<String> urls = new ArrayList<>();
                    Object rawUrls = value.get("urls");
                    if (rawUrls instanceof JSONArray) {
                        for (int urlIndex = 0; urlIndex < ((JSONArray) rawUrls).length(); urlIndex += 1) {
                            urls.add(((JSONArray) rawUrls).getString(urlIndex));
                        }
                    } else {
                        urls.add(String.valueOf(rawUrls));
                    }
                    PeerConnection.IceServer.Builder server = PeerConnection.IceServer.builder(urls)
                        .setUsername(value.optString("username"))
                        .setPassword(value.optString("credential"));
                    servers.add(server.createIceServer());
                }
                PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(servers);
                configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
                peer = factory.createPeerConnection(configuration, new PeerConnectionObserver(this, callGeneration));
                if (peer == null) throw new IllegalStateException("Peer creation failed");
                // Audio and video are added to the same stream id. The video track is added even
                // with the camera off, only disabled, so the first description always carries a
                // local video section.
                audioSource = factory.createAudioSource(new MediaConstraints());
                audio = factory.createAudioTrack("doop-audio", audioSource);
                audio.setEnabled(microphone);
                peer.addTrack(audio, Collections.singletonList("doop"));
                videoSource = factory.createVideoSource(false);
                video = factory.createVideoTrack("doop-video", videoSource);
                video.setEnabled(cameraWanted);
                peer.addTrack(video, Collections.singletonList("doop"));
                // The caller adds an extra receive-only video transceiver; refreshRemoteTracks
                // treats the second remote video mid as the screen share by default.
                if (mine) {
                    peer.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));
                }
                active = this;
                // Views are built on the UI thread; createViews checks the captured generation, so
                // a call closed in the meantime builds none.
                getActivity().runOnUiThread(() -> createViews(callGeneration));
                Intent service = new Intent(getContext(), DiveAudioService.class)
                    .putExtra("sessionId", id)
                    .putExtra("title", "Call")
                    .putExtra("cameraEnabled", cameraWanted);
                Checks.startForegroundService(getContext(), service);
                if (cameraWanted) startCamera();
                // The caller offers right away; setting offered stops consumeSignaling from making
                // a second initial offer.
                if (mine) {
                    offered = true;
                    offer(false);
                }
                // A start payload that already holds a dive snapshot is applied at once, in the
                // same format as a poll response.
                if (call.getData().optJSONObject("dive") != null) consumeSignaling(call.getData());
                Log.i(
                    "DoopCallTiming",
                    "phase=peer_ready grantMs=" + (long) grantMs + " nativeMs=" + (SystemClock.elapsedRealtime() - mediaStartedAt)
                );
                // The stream opens first, then tick runs every 250 ms with no initial delay; any
                // exception closes the half-built call and rejects.
                openStream();
                poll = work.scheduleWithFixedDelay(this::tick, 0, 250, TimeUnit.MILLISECONDS);
                call.resolve();
            } catch (Exception exception) {
                close(false);
                call.reject("Native call could not start", exception);
            }
    }

    @PluginMethod
    public void stop(PluginCall call) {
        if (Objects.equals(id, call.getString("diveId"))) updateRingback(false);
        work.execute(() -> stopNow(call));
    }

    // Only a matching dive id is closed; the `end` flag makes close post an end action to the
    // server. The call resolves either way.
    private void stopNow(PluginCall call) {
        if (Objects.equals(id, call.getString("diveId")))
            close(Boolean.TRUE.equals(call.getBoolean("end", false)));
        call.resolve();
    }

    // Lets other components stop a call by dive id; a different id leaves the running call
    // untouched.
    public static void stopCall(String diveId) {
        DoopDiveMediaPlugin plugin = active;
        if (plugin != null && Objects.equals(plugin.id, diveId)) plugin.updateRingback(false);
        if (plugin != null) plugin.work.execute(() -> stopCallNow(plugin, diveId));
    }

    private static void stopCallNow(DoopDiveMediaPlugin plugin, String diveId) {
        if (Objects.equals(plugin.id, diveId)) plugin.close(false);
    }

    // Runs on signalNetwork; the outcome, success or exception, is handed back to `work` with the
    // batch that was sent.
    private static void postSignals(
        DoopDiveMediaPlugin plugin,
        JSONObject body,
        String callEndpoint,
        String callToken,
        int callGeneration,
        ArrayList<JSONObject> signals
    ) {
        Exception failure;
        try {
            plugin.request("POST", body, callEndpoint, callToken, "0");
            failure = null;
        } catch (Exception exception) {
            failure = exception;
        }
        Exception result = failure;
        plugin.work.execute(() -> plugin.handleSignalsPosted(callGeneration, result, signals));
    }

    // Stale results are dropped. A rejection closes the call; success removes the sent objects
    // from the queue and flushes the next batch; any other failure leaves the queue as it is, and
    // with posting cleared the next tick's flush sends the same batch again.
    private void handleSignalsPosted(
        int callGeneration,
        Exception exception,
        ArrayList<JSONObject> signals
    ) {
        if (callGeneration != generation) return;
        posting = false;
        if (exception instanceof SignalingRejectedException) {
            close(false);
            return;
        }
        if (exception == null) {
            // JSONObject does not override equals, so removeAll removes these exact instances even
            // if equal-looking signals are queued later.
            outgoing.removeAll(signals);
            flush();
        }
    }

    @PluginMethod
    public void controls(PluginCall call) {
        if (Boolean.TRUE.equals(call.getBoolean("cameraEnabled", false)) && getPermissionState("camera") != PermissionState.GRANTED) {
            requestPermissionForAlias("camera", call, "cameraPermission");
            return;
        }
        work.execute(() -> applyControlsNow(call));
    }

    // The video track and the MEDIA signal report the camera as on only while in the foreground; a
    // missing speakerEnabled is passed on as null.
    private void applyControlsNow(PluginCall call) {
        microphone = call.getBoolean("microphoneEnabled", true);
        cameraWanted = call.getBoolean("cameraEnabled", false);
        Boolean speaker = call.getBoolean("speakerEnabled", null);
        IncomingCallNotifier.mainHandler.post(new LocalMediaUpdate(cameraWanted, speaker));
        if (audio != null) audio.setEnabled(microphone);
        if (video != null) video.setEnabled(cameraWanted && foreground);
        if (cameraWanted) startCamera();
        else stopCamera();
        try {
            enqueue("signal", "MEDIA", new JSONObject().put("cameraEnabled", cameraWanted && foreground).put("microphoneEnabled", microphone));
        } catch (Exception ignored) {}
        call.resolve();
    }

    @PluginMethod
    public void layout(PluginCall call) {
        getActivity().runOnUiThread(() -> layoutNow(call));
    }

    // Runs on the UI thread. The underlay is used only when asked for, while a call and its
    // overlay exist, and when at least one video frame is supplied.
    private void layoutNow(PluginCall call) {
        boolean underlay = call.getBoolean("underlay", false);
        setUnderlay(
            underlay && id != null && overlay != null &&
            (call.getObject("local") != null || call.getObject("remote") != null || call.getObject("screen") != null)
        );
        // Occlusions come either from the page's own array or from running the occlusion script in
        // the WebView; the script result arrives later and is checked against the captured
        // generation.
        JSArray frames = call.getArray("occlusions");
        if (frames != null) {
            applyOcclusions(frames);
        } else {
            int callGeneration = generation;
            getBridge().getWebView().evaluateJavascript(
                CALL_OCCLUSIONS_SCRIPT,
                value -> applyScriptOcclusions(callGeneration, value)
            );
        }
        // Frames are in CSS pixels; a view with no frame, or with nothing to show, is hidden. The
        // result tells the page whether the underlay ended up active.
        position(localView, call.getObject("local"), cameraWanted && foreground);
        position(remoteView, call.getObject("remote"), remoteVideo != null);
        position(screenView, call.getObject("screen"), remoteScreenSharing && remoteScreenVideo != null);
        JSObject result = new JSObject();
        result.put("underlay", underlayActive);
        call.resolve(result);
    }

    // A result that is not a JSON array throws JSONException, which leaves the previous occlusions
    // in place.
    private void applyScriptOcclusions(int callGeneration, String value) {
        if (callGeneration != generation) return;
        try {
            applyOcclusions(new JSArray(value));
        } catch (JSONException ignored) {}
    }

    // Converts CSS pixels to device pixels with the display density. Example: density 3 and a
    // frame x 10, y 20, width 100, height 50, borderRadius 8 gives a rect from (30, 60) to (330,
    // 210) with radius 24. Entries that are not objects are skipped.
    private void applyOcclusions(JSArray frames) {
        ArrayList<Path> paths = new ArrayList<>();
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int index = 0; index < frames.length(); index += 1) {
            JSONObject frame = frames.optJSONObject(index);
            if (frame == null) continue;
            float left = (float) frame.optDouble("x") * density;
            float top = (float) frame.optDouble("y") * density;
            float right = (float) (frame.optDouble("width") + frame.optDouble("x")) * density;
            float bottom = (float) (frame.optDouble("height") + frame.optDouble("y")) * density;
            float radius = (float) frame.optDouble("borderRadius") * density;
            Path path = new Path();
            path.addRoundRect(new RectF(left, top, right, bottom), radius, radius, Path.Direction.CW);
            paths.add(path);
        }
        occlusions = paths;
        if (overlay != null) overlay.invalidate();
    }

    // Deadline checks come in a fixed order: failing to connect reports FAILED, ring expiry closes
    // quietly, and the maximum duration closes with an end action. Only then are stats sampled,
    // signals flushed and the stream watched.
    private void tick() {
        if (peer == null || id == null) return;
        if (connectDeadline > 0 && System.currentTimeMillis() >= connectDeadline) {
            fail("Call connection timed out. Please try again.");
            return;
        }
        if (ringDeadline > 0 && System.currentTimeMillis() >= ringDeadline) {
            close(false);
            return;
        }
        if (deadline > 0 && System.currentTimeMillis() >= deadline) {
            close(true);
            return;
        }
        sampleRemoteAudio();
        flush();
        long now = SystemClock.elapsedRealtime();
        // A stream with no event for 35 s is disconnected, which ends its blocked read so
        // onStreamClosed schedules a reconnect.
        if (streaming && streamSeenAt > 0 && now - streamSeenAt > 35_000) {
            HttpURLConnection activeStream = streamConnection;
            if (activeStream != null) activeStream.disconnect();
            streamReady = false;
        }
        if (!streaming && now >= nextStreamAt) openStream();
        // No poll while the stream is ready and heard from within 35 s, while a poll is in flight,
        // or before nextPollAt.
        if ((streamReady && now - streamSeenAt < 35_000) || polling || System.currentTimeMillis() < nextPollAt) return;
        polling = true;
        boolean connectedPath =
            peer.iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED ||
            peer.iceConnectionState() == PeerConnection.IceConnectionState.COMPLETED;
        // Polls every 1500 ms once ICE is connected or completed, otherwise every 250 ms, so
        // signals arrive quickly during setup.
        nextPollAt = System.currentTimeMillis() + (connectedPath ? 1500 : 250);
        int callGeneration = generation;
        // Endpoint, token and cursor are copied before going to the network thread, since close
        // clears the fields.
        String callEndpoint = endpoint;
        String callToken = token;
        String callCursor = cursor;
        pollNetwork.execute(() -> {
            JSONObject response = null;
            Exception failure = null;
            try {
                response = request("GET", null, callEndpoint, callToken, callCursor);
            } catch (Exception exception) {
                failure = exception;
            }
            JSONObject result = response;
            Exception pollFailure = failure;
            work.execute(() -> onPollResultNow(callGeneration, pollFailure, result));
        });
    }

    // Stale results are ignored; a rejection closes the call, and a snapshot that fails to parse
    // is dropped so the next poll tries again.
    private void onPollResultNow(int callGeneration, Exception failure, JSONObject response) {
        if (callGeneration != generation) return;
        polling = false;
        if (failure instanceof SignalingRejectedException) {
            close(false);
        } else if (response != null) {
            try {
                consumeSignaling(response);
            } catch (Exception ignored) {}
        }
    }

    // In the background, stats stop once first audio and the transport path are both recorded.
    // Only one stats request is outstanding at a time.
    private void sampleRemoteAudio() {
        if ((!foreground && firstAudioPacketRecorded && transportTimingRecorded) || audioStatsPending) return;
        PeerConnection statsPeer = peer;
        if (statsPeer == null) return;
        int callGeneration = generation;
        audioStatsPending = true;
        statsPeer.getStats(report -> work.execute(() -> onRemoteStats(callGeneration, statsPeer, report)));
    }

    // Dropped if the call or the peer changed. The level is the highest audioLevel across inbound
    // audio RTP entries, matched by `kind` or `mediaType`.
    private void onRemoteStats(int callGeneration, PeerConnection statsPeer, RTCStatsReport report) {
        if (callGeneration != generation || peer != statsPeer) return;
        audioStatsPending = false;
        double level = 0.0;
        for (RTCStats stats : report.getStatsMap().values()) {
            Map<String, Object> members = stats.getMembers();
            if (
                "inbound-rtp".equals(stats.getType()) &&
                ("audio".equals(members.get("kind")) || "audio".equals(members.get("mediaType")))
            ) {
                Object packets = members.get("packetsReceived");
                if (!firstAudioPacketRecorded && packets instanceof Number && ((Number) packets).longValue() > 0L) {
                    firstAudioPacketRecorded = true;
                    timing("first_inbound_audio");
                }
                Object audioLevel = members.get("audioLevel");
                if (audioLevel instanceof Number) level = Math.max(level, ((Number) audioLevel).doubleValue());
            }
        }
        // Follows the transport's selectedCandidatePairId to the pair and then to both candidates;
        // the path is logged as relay if either side is a relay candidate.
        if (!transportTimingRecorded) {
            for (RTCStats stats : report.getStatsMap().values()) {
                Object pairId = stats.getMembers().get("selectedCandidatePairId");
                if (!"transport".equals(stats.getType()) || pairId == null) continue;
                RTCStats pair = report.getStatsMap().get(pairId.toString());
                if (pair == null) continue;
                RTCStats localCandidate = report.getStatsMap().get(String.valueOf(pair.getMembers().get("localCandidateId")));
                RTCStats remoteCandidate = report.getStatsMap().get(String.valueOf(pair.getMembers().get("remoteCandidateId")));
                if (localCandidate != null && remoteCandidate != null) {
                    boolean relay =
                        "relay".equals(localCandidate.getMembers().get("candidateType")) ||
                        "relay".equals(remoteCandidate.getMembers().get("candidateType"));
                    transportTimingRecorded = true;
                    Log.i("DoopCallTiming", "phase=transport path=" + (relay ? "relay" : "direct"));
                    break;
                }
            }
        }
        // Sent on every sample, clamped to 0..1, and without the retain flag, so a level is not
        // kept for later listeners.
        JSObject data = new JSObject();
        data.put("diveId", id);
        data.put("remoteAudioLevel", Math.max(0.0, Math.min(1.0, level)));
        notifyListeners("state", data);
    }

    // Synchronized with the block in close, so close sees either all three views or none. Views
    // start 1×1 and hidden until layout positions them.
    private synchronized void createViews(int callGeneration) {
        if (callGeneration != generation || egl == null) return;
        overlay = new ClipFrameLayout(this, getContext(), 0);
        overlay.setClickable(false);
        remoteView = new CameraPreviewView2(getContext(), egl.getEglBaseContext(), false, false);
        localView = new CameraPreviewView2(getContext(), egl.getEglBaseContext(), true, false);
        screenView = new CameraPreviewView2(getContext(), egl.getEglBaseContext(), false, true);
        // Add order sets stacking: screen at the bottom, the remote camera above it, the local
        // preview on top.
        overlay.addView(screenView, new FrameLayout.LayoutParams(1, 1));
        overlay.addView(remoteView, new FrameLayout.LayoutParams(1, 1));
        overlay.addView(localView, new FrameLayout.LayoutParams(1, 1));
        getActivity().addContentView(overlay, new FrameLayout.LayoutParams(-1, -1));
        remoteView.setVisibility(View.GONE);
        screenView.setVisibility(View.GONE);
        localView.setVisibility(View.GONE);
        // Tracks that already exist get their sinks now; tracks that arrive later are attached in
        // refreshRemoteTracks.
        if (video != null) video.addSink(localView);
        if (remoteVideo != null) remoteVideo.addSink(remoteView);
        if (remoteScreenVideo != null) remoteScreenVideo.addSink(screenView);
    }

    // Size and offsets are converted to device pixels, with width and height at least 1. Example:
    // density 2 and width 90.4 gives 180 px. Layout params are replaced only on change, so
    // repeated layout calls with the same frame cause no relayout.
    private void position(View view, JSObject frame, boolean show) {
        if (view == null) return;
        if (frame == null || !show) {
            if (view.getVisibility() != View.GONE) view.setVisibility(View.GONE);
            return;
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        int width = Math.max(1, (int) (frame.optDouble("width") * density));
        int height = Math.max(1, (int) (frame.optDouble("height") * density));
        int left = (int) (frame.optDouble("x") * density);
        int top = (int) (frame.optDouble("y") * density);
        FrameLayout.LayoutParams parameters = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (
            parameters.width != width ||
            parameters.height != height ||
            parameters.leftMargin != left ||
            parameters.topMargin != top
        ) {
            FrameLayout.LayoutParams next = new FrameLayout.LayoutParams(width, height);
            next.leftMargin = left;
            next.topMargin = top;
            view.setLayoutParams(next);
        }
        // The radius is cached in the view tag so the outline is rebuilt only when it changes; the
        // local preview defaults to 12 dp and the others to 0.
        float radius = (float) frame.optDouble("borderRadius", view == localView ? 12.0 : 0.0) * density;
        if (
            !(view.getTag() instanceof Float) ||
            Float.compare((Float) view.getTag(), radius) != 0
        ) {
            view.setTag(radius);
            view.setOutlineProvider(new RoundedOutlineProvider(0, radius));
            view.setClipToOutline(true);
        }
        if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
    }

    // Does nothing in the background, when a capturer already runs, before the video source
    // exists, or without camera permission. The first front-facing device is used; with none, no
    // capture starts.
    private void startCamera() {
        if (!foreground) return;
        if (camera != null || videoSource == null) return;
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return;
        Camera2Enumerator enumerator = new Camera2Enumerator(getContext());
        for (String name : enumerator.getDeviceNames()) {
            if (enumerator.isFrontFacing(name)) {
                camera = enumerator.createCapturer(name, null);
                break;
            }
        }
        if (camera == null) return;
        texture = SurfaceTextureHelper.create("DoopCamera", egl.getEglBaseContext());
        camera.initialize(texture, getContext(), videoSource.getCapturerObserver());
        camera.startCapture(640, 480, 24);
    }

    // stopCapture may be interrupted; the interrupt flag is restored and the capturer is still
    // disposed.
    private void stopCamera() {
        if (camera != null) {
            try {
                camera.stopCapture();
            } catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
            }
            camera.dispose();
            camera = null;
        }
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
    }

    private void close(boolean end) {
        close(end, false);
    }

    // Incrementing generation first makes every pending callback drop its result. The stream is
    // disconnected so its reader thread ends.
    private void close(boolean end, boolean preserveService) {
        if (closing) return;
        closing = true;
        generation += 1;
        audioStatsPending = false;
        HttpURLConnection nativeStream = streamConnection;
        streamConnection = null;
        if (nativeStream != null) nativeStream.disconnect();
        streaming = false;
        streamReady = false;
        streamSeenAt = 0;
        nextStreamAt = 0;
        streamFailures = 0;
        activeSeen = false;
        localDescriptionQueued = false;
        firstAudioPacketRecorded = false;
        transportTimingRecorded = false;
        updateRingback(false);
        if (poll != null) {
            poll.cancel(false);
            poll = null;
        }
        // The end POST uses request's two-argument form, which reads the live endpoint and token,
        // so it must run before they are cleared below.
        if (end && id != null) {
            try {
                request("POST", new JSONObject().put("action", "end"));
            } catch (Exception ignored) {}
        }
        String closedId = id;
        // Sent while id is still set so the ENDED event carries the dive id; skipped when the
        // service is preserved for a restart.
        if (id != null && !preserveService) event("ENDED", null);
        if (closedId != null && !preserveService) {
            IncomingCallNotifier.mainHandler.post(() -> IncomingCallNotifier.endCall(getContext(), closedId));
            // The audio service is stopped only when it belongs to this session.
            if (closedId.equals(DiveAudioService.sessionId)) {
                getContext().stopService(new Intent(getContext(), DiveAudioService.class));
            }
        }
        if (active == this) active = null;
        id = null;
        token = null;
        cursor = "0";
        ringDeadline = 0;
        connectDeadline = 0;
        nextPollAt = 0;
        offered = false;
        remoteSet = false;
        polling = false;
        posting = false;
        connectionTimingRecorded = false;
        localSdp = "";
        remoteSdp = "";
        outgoing.clear();
        candidates.clear();
        remoteTransceivers.clear();
        stopCamera();
        CameraPreviewView2 oldLocal;
        CameraPreviewView2 oldRemote;
        CameraPreviewView2 oldScreen;
        FrameLayout oldOverlay;
        synchronized (DoopDiveMediaPlugin.this) {
            oldLocal = localView;
            oldRemote = remoteView;
            oldScreen = screenView;
            oldOverlay = overlay;
            if (video != null && oldLocal != null) video.removeSink(oldLocal);
            if (remoteVideo != null && oldRemote != null) remoteVideo.removeSink(oldRemote);
            if (remoteScreenVideo != null && oldScreen != null) remoteScreenVideo.removeSink(oldScreen);
            localView = null;
            remoteView = null;
            screenView = null;
            overlay = null;
            egl = null;
            remoteVideo = null;
            remoteScreenVideo = null;
            remoteCameraEnabled = false;
            remoteScreenSharing = false;
            remoteScreenMid = null;
        }
        // Renderers and the overlay must be released on the UI thread; `work` waits on the latch
        // so the peer and tracks are disposed only after no renderer still uses them.
        CountDownLatch cleanup = new CountDownLatch(1);
        CameraPreviewView2 releaseLocal = oldLocal;
        CameraPreviewView2 releaseRemote = oldRemote;
        CameraPreviewView2 releaseScreen = oldScreen;
        FrameLayout removeOverlay = oldOverlay;
        getActivity().runOnUiThread(() -> {
            try {
                setUnderlay(false);
                if (releaseLocal != null) {
                    releaseLocal.released = true;
                    releaseLocal.renderer.release();
                }
                if (releaseRemote != null) {
                    releaseRemote.released = true;
                    releaseRemote.renderer.release();
                }
                if (releaseScreen != null) {
                    releaseScreen.released = true;
                    releaseScreen.renderer.release();
                }
                if (removeOverlay != null && removeOverlay.getParent() != null) {
                    ((ViewGroup) removeOverlay.getParent()).removeView(removeOverlay);
                }
            } finally {
                cleanup.countDown();
            }
        });
        try {
            cleanup.await();
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
        if (peer != null) {
            peer.close();
            peer.dispose();
            peer = null;
        }
        if (audio != null) {
            audio.dispose();
            audio = null;
        }
        if (video != null) {
            video.dispose();
            video = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        // Only the reference is dropped; the shared factory stays in preparedFactory for the next
        // call.
        factory = null;
        closing = false;
    }

    // The cursor is put in the URL so the server sends only signals after the last one consumed.
    private void openStream() {
        if (streaming || id == null) return;
        streaming = true;
        streamReady = false;
        streamSeenAt = SystemClock.elapsedRealtime();
        int callGeneration = generation;
        String url = endpoint + "/stream?after=" + cursor;
        String authorization = token;
        streamNetwork.execute(() -> runStreamConnection(url, authorization, callGeneration));
    }

    // Runs on streamNetwork. Generation is checked around publishing the connection, so a close
    // that has already run is not left with an open stream it never saw.
    private void runStreamConnection(String url, String authorization, int callGeneration) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(35000);
            connection.setRequestProperty("Authorization", "Bearer " + authorization);
            connection.setRequestProperty("Accept", "text/event-stream");
            if (callGeneration != generation) return;
            streamConnection = connection;
            if (callGeneration != generation) return;
            int status = connection.getResponseCode();
            // 401, 403 and 409 close the call; 404 only ends this stream, which then retries after
            // backoff while polling continues.
            if (status == 401 || status == 403 || status == 404 || status == 409) {
                if (status != 404) {
                    work.execute(() -> {
                        if (callGeneration == generation) close(false);
                    });
                }
                return;
            }
            String contentType = connection.getContentType();
            if (status != 200 || contentType == null || !contentType.startsWith("text/event-stream")) return;
            try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)
            )) {
                // Parses server-sent events: `event:` sets the name, `data:` lines are trimmed and
                // joined by newlines, and a blank line dispatches the frame if it has data and
                // resets the name to "message".
                String event = "message";
                StringBuilder data = new StringBuilder();
                while (callGeneration == generation) {
                    String line = reader.readLine();
                    if (line == null) break;
                    if (line.isEmpty()) {
                        if (data.length() > 0) {
                            JSONObject payload = new JSONObject(data.toString());
                            String frameEvent = event;
                            work.execute(() -> onStreamEvent(callGeneration, frameEvent, payload));
                        }
                        event = "message";
                        data.setLength(0);
                    } else if (line.startsWith("event:")) {
                        event = line.substring(6).trim();
                    } else if (line.startsWith("data:")) {
                        if (data.length() > 0) data.append('\n');
                        data.append(line.substring(5).trim());
                        // A frame over 4,000,000 characters aborts the stream through the catch
                        // below.
                        if (data.length() > 4000000) throw new IOException("Call stream frame too large");
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // The finally block posts onStreamClosed on every exit path; a stale generation is
            // ignored there.
            if (connection != null) connection.disconnect();
            work.execute(() -> onStreamClosed(callGeneration));
        }
    }

    // nextPollAt is set to 0 so the next tick polls at once while the stream is down. Worked
    // backoff: failures 0, 1, 2 and 3 or more give 1 s, 2 s, 4 s and 8 s, since the shift stops at
    // 3.
    private void onStreamClosed(int callGeneration) {
        if (callGeneration != generation) return;
        streamConnection = null;
        streaming = false;
        streamReady = false;
        nextPollAt = 0;
        // Reconnect with a growing delay, capped at ten seconds.
        nextStreamAt = SystemClock.elapsedRealtime() + Math.min(10000L, 1000L << Math.min(streamFailures++, 3));
    }

    // Any event counts as activity for the 35 s watchdog; event names other than the four handled
    // only do that.
    private void onStreamEvent(int callGeneration, String event, JSONObject payload) {
        if (callGeneration != generation) return;
        streamSeenAt = SystemClock.elapsedRealtime();
        if ("ready".equals(event)) {
            streamReady = true;
            streamFailures = 0;
        } else if ("degraded".equals(event)) {
            streamReady = false;
            nextPollAt = 0;
        } else if ("ended".equals(event)) {
            close(false);
        } else if ("snapshot".equals(event)) {
            try {
                consumeSignaling(payload);
            } catch (Exception exception) {
                // A snapshot that cannot be applied falls back to polling straight away.
                streamReady = false;
                nextPollAt = 0;
            }
        }
    }

    // Signal state from a poll, the stream or the start payload. A revision mismatch or any state
    // other than RINGING or ACTIVE closes the call without an end action.
    private void consumeSignaling(JSONObject response) throws JSONException, ParseException {
        if (peer == null || id == null) return;
        JSONObject dive = response.getJSONObject("dive");
        String status = dive.getString("state");
        if (dive.optInt("connectionRevision", 0) != revision) {
            close(false);
            return;
        }
        if (activeSeen && "RINGING".equals(status)) {
            status = "ACTIVE";
        }
        if ("ACTIVE".equals(status)) {
            activeSeen = true;
            timing("accepted");
        }
        if (!"RINGING".equals(status) && !"ACTIVE".equals(status)) {
            close(false);
            return;
        }
        // The server may rotate the bearer token in any snapshot.
        if (response.has("token")) token = response.getString("token");
        // The first ACTIVE snapshot clears the ring deadline and starts a 40 s connect deadline; a
        // RINGING one with expiresAt moves the ring deadline.
        if ("ACTIVE".equals(status) && ringDeadline > 0) {
            ringDeadline = 0;
            connectDeadline = System.currentTimeMillis() + 40000;
        } else if ("RINGING".equals(status) && dive.has("expiresAt")) {
            ringDeadline = parseDate(dive.optString("expiresAt"));
            connectDeadline = 0;
        }
        // Ringback plays only on the caller's side and only until connection timing is recorded.
        updateRingback(mine && !connectionTimingRecorded && ("RINGING".equals(status) || "ACTIVE".equals(status)));
        if ("ACTIVE".equals(status) && !dive.isNull("answeredAt")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A maxDurationSeconds present but null means no limit; absent means 1800. Example:
            // answeredAt 12:00:00.000Z with 1800 gives a deadline of 12:30:00.000Z.
            long milliseconds = dive.has("maxDurationSeconds") && dive.isNull("maxDurationSeconds")
                ? 0
                : dive.optLong("maxDurationSeconds", 1800);
            deadline = milliseconds > 0 ? format.parse(dive.getString("answeredAt")).getTime() + milliseconds * 1000 : 0;
        }
        if (mine && !offered) {
            offered = true;
            offer(false);
        }
        JSONArray signals = response.optJSONArray("signals");
        if (signals != null)
            for (int index = 0; index < signals.length(); index += 1) {
                JSONObject signal = signals.getJSONObject(index);
                // This local signal id shadows the field inside the loop.
                String id = signal.getString("id");
                // Ids are compared as numbers, so signals seen by both the stream and a poll are
                // consumed once. Example: cursor "9" and id "10" is consumed, while a plain string
                // comparison would order "10" before "9".
                if (new BigInteger(id).compareTo(new BigInteger(cursor)) > 0) {
                    consume(signal);
                    cursor = id;
                }
            }
        flush();
    }

    // Signals for another revision are skipped. OFFER and ANSWER may nest the description or carry
    // it flat.
    private void consume(JSONObject signal) throws JSONException {
        String kind = signal.getString("kind");
        JSONObject payload = signal.getJSONObject("payload");
        if (payload.optInt("connectionRevision", 0) != revision) return;
        if ("OFFER".equals(kind) || "ANSWER".equals(kind)) {
            JSONObject description = payload.optJSONObject("description");
            if (description == null) description = payload;
            timing("remote_" + kind.toLowerCase(Locale.ROOT));
            boolean offer = "OFFER".equals(kind);
            String negotiationId = payload.optString("negotiationId", "");
            // An answer is dropped when its non-empty negotiationId is not the latest offer's; an
            // answer without an id is accepted.
            if (!offer && !negotiationId.isEmpty() && !negotiationId.equals(offerId)) return;
            int callGeneration = generation;
            // remoteSdp is stored before the description is applied, so refreshRemoteTracks and
            // event see the new SDP.
            remoteSdp = description.getString("sdp");
            peer.setRemoteDescription(
                new RemoteDescriptionObserver(this, callGeneration, offer, negotiationId),
                new SessionDescription(offer ? SessionDescription.Type.OFFER : SessionDescription.Type.ANSWER, remoteSdp)
            );
        } else if ("ICE".equals(kind)) {
            JSONObject ice = payload.optJSONObject("candidate");
            if (ice == null) ice = payload;
            String candidate = ice.optString("candidate", "");
            // A blank candidate is skipped; others wait in `candidates` until the remote
            // description is set.
            if (candidate.trim().isEmpty()) return;
            IceCandidate nativeCandidate = new IceCandidate(
                ice.optString("sdpMid", ""),
                ice.optInt("sdpMLineIndex", 0),
                candidate
            );
            if (remoteSet) peer.addIceCandidate(nativeCandidate);
            else candidates.add(nativeCandidate);
        } else if ("MEDIA".equals(kind)) {
            // Each flag changes only when its key is present. A null screenShareMid clears the
            // mid, so refreshRemoteTracks falls back to the second video mid.
            if (payload.has("cameraEnabled")) remoteCameraEnabled = payload.optBoolean("cameraEnabled");
            if (payload.has("screenShareEnabled")) {
                remoteScreenSharing = payload.optBoolean("screenShareEnabled");
                remoteScreenMid = payload.isNull("screenShareMid") ? null : payload.optString("screenShareMid", null);
            }
            boolean remoteVideoShown = remoteCameraEnabled || remoteScreenSharing;
            IncomingCallNotifier.mainHandler.post(new RemoteVideoUpdate(remoteVideoShown));
            refreshRemoteTracks();
            // Only the caller renegotiates when the other side asks to add screen-share media.
            if (mine && payload.optBoolean("requestScreenShareNegotiation")) {
                offer(false);
            }
        }
    }

    // An offer is made only in the STABLE signaling state; otherwise the request is dropped. Each
    // offer gets a new id, and 0 tells the observer it is creating an offer.
    private void offer(boolean iceRestart) {
        if (peer == null || peer.signalingState() != PeerConnection.SignalingState.STABLE) return;
        offerId = UUID.randomUUID().toString();
        int callGeneration = generation;
        MediaConstraints constraints = new MediaConstraints();
        if (iceRestart) constraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
        peer.createOffer(new SdpCreateObserver(this, callGeneration, offerId, 0), constraints);
    }

    // 1 tells the observer it is creating an answer; the offer's negotiation id is passed through
    // so the answer can name it.
    private void answer(String offerId) {
        int callGeneration = generation;
        if (peer != null) peer.createAnswer(
            new SdpCreateObserver(this, callGeneration, offerId, 1),
            new MediaConstraints()
        );
    }

    private void local(SessionDescription description, String offerId) {
        if (peer == null) return;
        int callGeneration = generation;
        peer.setLocalDescription(new LocalDescriptionObserver(this, callGeneration, description, offerId), description);
    }

    // Builds a signal with its action and optional kind and payload, appends it and tries to send
    // at once.
    private void enqueue(String action, String kind, JSONObject payload) {
        try {
            JSONObject signal = new JSONObject().put("action", action);
            if (kind != null) signal.put("kind", kind);
            if (payload != null) signal.put("payload", payload);
            outgoing.add(signal);
            flush();
        } catch (Exception ignored) {}
    }

    // One POST at a time. A head `signal` action waits until the local description is queued;
    // after that, an OFFER or ANSWER anywhere in the queue is sent before everything else.
    private void flush() {
        if (posting || id == null || outgoing.isEmpty()) return;
        JSONObject signal = outgoing.peek();
        if (!localDescriptionQueued && "signal".equals(signal.optString("action"))) return;
        for (JSONObject candidate : outgoing) {
            String kind = candidate.optString("kind");
            if ("OFFER".equals(kind) || "ANSWER".equals(kind)) {
                signal = candidate;
                break;
            }
        }
        ArrayList<JSONObject> batch = new ArrayList<>();
        // Up to 16 ICE entries go in one `signals` request. Example: queue [ICE a, MEDIA m, ICE b,
        // ANSWER x] sends x alone, then a and b together, then m.
        if ("ICE".equals(signal.optString("kind"))) {
            JSONArray signals = new JSONArray();
            for (JSONObject queued : outgoing) {
                if ("ICE".equals(queued.optString("kind"))) {
                    batch.add(queued);
                    signals.put(queued);
                    if (batch.size() == 16) break;
                }
            }
            try {
                signal = new JSONObject().put("action", "signals").put("signals", signals);
            } catch (JSONException exception) {
                return;
            }
        } else {
            batch.add(signal);
        }
        posting = true;
        int callGeneration = generation;
        String callEndpoint = endpoint;
        String callToken = token;
        JSONObject body = signal;
        ArrayList<JSONObject> sentBatch = batch;
        signalNetwork.execute(
            () -> postSignals(this, body, callEndpoint, callToken, callGeneration, sentBatch)
        );
    }

    // Reads the live endpoint, token and cursor, so callers on `work` must use it before close
    // clears them.
    private JSONObject request(String method, JSONObject body) throws IOException, JSONException {
        return request(method, body, endpoint, token, cursor);
    }

    // GET appends the cursor; POST sends JSON. Redirects are not followed and both timeouts are 5
    // s.
    private JSONObject request(String method, JSONObject body, String callEndpoint, String callToken, String callCursor) throws IOException, JSONException {
        long started = SystemClock.elapsedRealtime();
        String path = "GET".equals(method) ? "?after=" + callCursor : "";
        HttpURLConnection connection = (HttpURLConnection) new URL(callEndpoint + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + callToken);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            int status = connection.getResponseCode();
            // 401, 403, 404 and 409 raise SignalingRejectedException, which callers treat as the
            // call being over; other non-2xx codes are IOExceptions that get retried.
            if (status == 401 || status == 403 || status == 404 || status == 409) throw new SignalingRejectedException();
            if (status < 200 || status >= 300) throw new IOException("Signaling unavailable");
            try (
                InputStream response = connection.getInputStream();
                ByteArrayOutputStream output = new ByteArrayOutputStream()
            ) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = response.read(buffer)) != -1) output.write(buffer, 0, count);
                // The whole body is read and parsed as one JSON object; an empty body throws
                // JSONException.
                return new JSONObject(output.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
            long elapsed = SystemClock.elapsedRealtime() - started;
            // Logs every POST and any request taking 500 ms or longer.
            if (body != null || elapsed >= 500)
                Log.i("DoopCallTiming", "phase=request method=" + method + " ms=" + elapsed);
        }
    }

    // FAILED is emitted while id is still set, then the server is told the call ended with reason
    // FAILED; close is called without `end` because that end has already been posted.
    private void fail(String message) {
        event("FAILED", message);
        try {
            request("POST", new JSONObject().put("action", "end").put("reason", "FAILED"));
        } catch (Exception ignored) {}
        close(false);
    }

    // Reads video mids from the remote SDP in order: the first is the camera and the screen is the
    // announced mid, or else the second. Example: m=audio mid 0, m=video mid 1, m=video mid 2
    // gives camera 1 and screen 2.
    private void refreshRemoteTracks() {
        if (peer == null) return;
        String sdp = remoteSdp;
        ArrayList<String> videoMids = new ArrayList<>();
        boolean videoSection = false;
        for (String line : sdp.split("\\r?\\n")) {
            if (line.startsWith("m=")) {
                videoSection = line.startsWith("m=video ");
                continue;
            }
            if (videoSection && line.startsWith("a=mid:")) {
                String mid = line.substring(6).trim();
                if (!mid.isEmpty() && !videoMids.contains(mid)) videoMids.add(mid);
            }
        }
        String cameraMid = videoMids.isEmpty() ? null : videoMids.get(0);
        String screenMid = remoteScreenMid != null
            ? remoteScreenMid
            : videoMids.size() > 1 ? videoMids.get(1) : null;
        VideoTrack nextCameraTrack = null;
        VideoTrack nextScreenTrack = null;
        // Only video transceivers whose receiver holds a VideoTrack are matched against those
        // mids.
        for (RtpTransceiver transceiver : remoteTransceivers.values()) {
            if (transceiver.getMediaType() != MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) continue;
            MediaStreamTrack track = transceiver.getReceiver().track();
            String mid = transceiver.getMid();
            if (track instanceof VideoTrack) {
                if (mid != null && mid.equals(cameraMid)) nextCameraTrack = (VideoTrack) track;
                if (mid != null && mid.equals(screenMid)) nextScreenTrack = (VideoTrack) track;
            }
        }
        int callGeneration = generation;
        VideoTrack nextCamera = nextCameraTrack;
        VideoTrack nextScreen = nextScreenTrack;
        // Sinks are swapped on the UI thread only when a track changed, then a state event without
        // a state name reports the new remote video flags.
        getActivity().runOnUiThread(
            () -> {
                if (callGeneration != generation) return;
                if (remoteVideo != nextCamera) {
                    if (remoteVideo != null && remoteView != null) remoteVideo.removeSink(remoteView);
                    remoteVideo = nextCamera;
                    if (remoteVideo != null && remoteView != null) remoteVideo.addSink(remoteView);
                }
                if (remoteScreenVideo != nextScreen) {
                    if (remoteScreenVideo != null && screenView != null)
                        remoteScreenVideo.removeSink(screenView);
                    remoteScreenVideo = nextScreen;
                    if (remoteScreenVideo != null && screenView != null)
                        remoteScreenVideo.addSink(screenView);
                }
                event(null, null);
            }
        );
    }

    // The true flag asks Capacitor to keep the event for a listener that registers later. SDPs are
    // included only when both sides exist.
    private void event(String state, String error) {
        JSObject data = new JSObject();
        data.put("diveId", id);
        if (state != null) data.put("state", state);
        if (error != null) data.put("error", error);
        data.put("remoteVideo", remoteCameraEnabled);
        data.put("remoteScreenSharing", remoteScreenSharing);
        data.put("remoteScreenReady", remoteScreenSharing && remoteScreenVideo != null);
        if (!localSdp.isEmpty() && !remoteSdp.isEmpty()) {
            data.put("localSdp", localSdp);
            data.put("remoteSdp", remoteSdp);
        }
        notifyListeners("state", data, true);
    }

    // Logs milliseconds since media start along with grantMs, once per phase per call.
    private void timing(String phase) {
        if (timingPhases.add(phase)) {
            Log.i(
                "DoopCallTiming",
                "phase=" + phase + " grantMs=" + (long) grantMs + " nativeMs=" + (SystemClock.elapsedRealtime() - mediaStartedAt)
            );
        }
    }

    // Synchronized because stop, stopCall, endActive, the ring timer and `work` all call it.
    // Starting is idempotent; when create returns null or throws, ringback stays null so a later
    // call tries again.
    private synchronized void updateRingback(boolean playing) {
        if (!playing) {
            if (ringback != null) {
                ringback.release();
                ringback = null;
            }
            return;
        }
        if (ringback != null) return;
        try {
            ringback = MediaPlayer.create(
                getContext(),
                R.raw.doop_ringback,
                new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
                0
            );
            if (ringback != null) {
                ringback.setLooping(true);
                ringback.setVolume(0.5F, 0.5F);
                ringback.start();
            }
        } catch (RuntimeException exception) {
            if (ringback != null) {
                ringback.release();
                ringback = null;
            }
        }
    }

    // Returns 0 for null or unparseable input, which callers read as no deadline. Only the
    // millisecond form with a literal Z parses; "2024-01-01T12:00:00Z" without millis gives 0.
    private static long parseDate(String input) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US
            );
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(input).getTime();
        } catch (Exception ignored) {
            return 0;
        }
    }

    // Runs on the UI thread. Enabling moves the overlay into the WebView's parent just below the
    // WebView, paints it black and makes the WebView transparent, so the page is drawn over the
    // video.
    private void setUnderlay(boolean enabled) {
        WebView web = getBridge().getWebView();
        if (enabled && overlay != null && !underlayActive) {
            oldWebBackground = web.getBackground();
            ViewGroup parent = (ViewGroup) web.getParent();
            if (overlay.getParent() != null) (
                (ViewGroup) overlay.getParent()
            ).removeView(overlay);
            // Inserting at the WebView's index pushes the WebView up one, so the overlay is drawn
            // beneath it.
            parent.addView(overlay, parent.indexOfChild(web), new ViewGroup.LayoutParams(-1, -1));
            overlay.setBackgroundColor(Color.BLACK);
            web.setBackgroundColor(Color.TRANSPARENT);
        } else if (!enabled && underlayActive) {
            // Disabling puts the overlay back on top as a transparent layer and restores the
            // WebView background: transparent while watch-player surfaces exist, else the saved
            // drawable, else the theme colour from preferences.
            if (overlay != null) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
                overlay.setBackgroundColor(Color.TRANSPARENT);
                getActivity().addContentView(overlay, new FrameLayout.LayoutParams(-1, -1));
            }
            if (DoopWatchPlayerPlugin.hasSurfaces) {
                web.setBackgroundColor(Color.TRANSPARENT);
            } else if (oldWebBackground != null) web.setBackground(oldWebBackground);
            else {
                SharedPreferences preferences = getContext().getSharedPreferences("doop-shell", Context.MODE_PRIVATE);
                web.setBackgroundColor(Color.parseColor("dark".equals(preferences.getString("theme", "dark")) ? "#18191b" : "#eceff4"));
            }
            oldWebBackground = null;
        }
        // Recomputed from the request and the overlay, so a disable with no underlay active simply
        // leaves it false.
        underlayActive = enabled && overlay != null;
    }

    @Override
    public void handleOnPause() {
        foreground = false;
        work.execute(() -> {
            if (video != null) video.setEnabled(false);
            stopCamera();
            if (cameraWanted && id != null) {
                try {
                    enqueue("signal", "MEDIA", new JSONObject().put("cameraEnabled", cameraWanted && foreground).put("microphoneEnabled", microphone));
                } catch (Exception ignored) {}
            }
        });
    }

    @Override
    public void handleOnResume() {
        foreground = true;
        work.execute(() -> {
            if (cameraWanted) {
                startCamera();
                if (video != null) video.setEnabled(true);
                if (id != null) {
                    try {
                        enqueue("signal", "MEDIA", new JSONObject().put("cameraEnabled", cameraWanted && foreground).put("microphoneEnabled", microphone));
                    } catch (Exception ignored) {}
                }
            }
        });
    }

    public static boolean usesUnderlay() {
        return underlayActive;
    }

    public static boolean hasActiveSession() {
        DoopDiveMediaPlugin plugin = active;
        return plugin != null && plugin.id != null;
    }

    // Ringback stops on the calling thread, then the call closes with an end action on `work`.
    public static void endActive() {
        DoopDiveMediaPlugin plugin = active;
        if (plugin != null) {
            plugin.updateRingback(false);
            plugin.work.execute(() -> plugin.close(true));
        }
    }

    public static void failActive(String message) {
        DoopDiveMediaPlugin plugin = active;
        if (plugin != null) plugin.work.execute(() -> plugin.fail(message));
    }

    // Reports the speaker route to the page; nothing is sent without a call.
    public void audioRoute(boolean engaged) {
        if (id == null) return;
        JSObject data = new JSObject();
        data.put("diveId", id);
        data.put("speakerEnabled", engaged);
        notifyListeners("state", data, true);
    }

    // Accessors for the helpers that run the plugin's work under other names (observers, posted
    // tasks, layout). They are called on the threads the comments above give for each field.

    public static ScheduledExecutorService getWork(DoopDiveMediaPlugin plugin) {
        return plugin.work;
    }

    public static int getGeneration(DoopDiveMediaPlugin plugin) {
        return plugin.generation;
    }

    public static int getCallGeneration(DoopDiveMediaPlugin plugin) {
        return plugin.generation;
    }

    public static PeerConnection getPeer(DoopDiveMediaPlugin plugin) {
        return plugin.peer;
    }

    public static PeerConnection getPeerConnection(DoopDiveMediaPlugin plugin) {
        return plugin.peer;
    }

    // Returns the live map, not a copy; entries added through it are what refreshRemoteTracks
    // matches.
    public static Map<String, RtpTransceiver> getTransceivers(DoopDiveMediaPlugin plugin) {
        return plugin.remoteTransceivers;
    }

    public static void updateRemoteTracks(DoopDiveMediaPlugin plugin) {
        plugin.refreshRemoteTracks();
    }

    public static void refreshTracks(DoopDiveMediaPlugin plugin) {
        plugin.refreshRemoteTracks();
    }

    public static String getCallId(DoopDiveMediaPlugin plugin) {
        return plugin.id;
    }

    public static int getRevision(DoopDiveMediaPlugin plugin) {
        return plugin.revision;
    }

    public static void sendEvent(DoopDiveMediaPlugin plugin, String action, String kind, JSONObject payload) {
        plugin.enqueue(action, kind, payload);
    }

    public static void emitEvent(DoopDiveMediaPlugin plugin, String state) {
        plugin.event(state, null);
    }

    public static boolean hasLoggedConnected(DoopDiveMediaPlugin plugin) {
        return plugin.connectionTimingRecorded;
    }

    public static void markConnectedLogged(DoopDiveMediaPlugin plugin) {
        plugin.connectionTimingRecorded = true;
    }

    public static double getGrantMs(DoopDiveMediaPlugin plugin) {
        return plugin.grantMs;
    }

    public static long getNativeStartMs(DoopDiveMediaPlugin plugin) {
        return plugin.mediaStartedAt;
    }

    // After this, consume adds ICE candidates to the peer instead of buffering them.
    public static void markRemoteSet(DoopDiveMediaPlugin plugin) {
        plugin.remoteSet = true;
    }

    // Returns the buffer itself, so changes through it affect what consume has held back.
    public static ArrayList<IceCandidate> getCandidates(DoopDiveMediaPlugin plugin) {
        return plugin.candidates;
    }

    public static void answerOffer(DoopDiveMediaPlugin plugin, String offerId) {
        plugin.answer(offerId);
    }

    public static void setLocal(DoopDiveMediaPlugin plugin, SessionDescription description, String offerId) {
        plugin.local(description, offerId);
    }

    public static void setLocalSdp(DoopDiveMediaPlugin plugin, String sdp) {
        plugin.localSdp = sdp;
    }

    // Lets flush send queued `signal` actions that were waiting at the head of the queue.
    public static void markLocalDescriptionQueued(DoopDiveMediaPlugin plugin) {
        plugin.localDescriptionQueued = true;
    }

    // A lost ICE connection gets until this deadline to recover. It is the connect deadline that
    // tick already enforces ("Call connection timed out"), so a connection that comes back clears
    // both the first 40 s deadline and any recovery deadline.
    public static long getReconnectDeadline(DoopDiveMediaPlugin plugin) {
        return plugin.connectDeadline;
    }

    public static void setReconnectDeadline(DoopDiveMediaPlugin plugin, long deadline) {
        plugin.connectDeadline = deadline;
    }

    public static void clearReconnect(DoopDiveMediaPlugin plugin) {
        plugin.connectDeadline = 0;
    }

    // Emits the connection state (CONNECTING while ICE recovers, CONNECTED once it is up).
    public static void setConnectionState(DoopDiveMediaPlugin plugin, String state) {
        plugin.event(state, null);
    }

    // Only the caller makes offers, so only the caller restarts ICE.
    public static boolean canRestartIce(DoopDiveMediaPlugin plugin) {
        return plugin.mine && plugin.peer != null;
    }

    // Sends an offer with IceRestart; it is dropped unless the signaling state is STABLE.
    public static void restartIce(DoopDiveMediaPlugin plugin) {
        plugin.offer(true);
    }

    public static boolean isUnderlayActive() {
        return underlayActive;
    }

    public static List<Path> getOcclusions(DoopDiveMediaPlugin plugin) {
        return plugin.occlusions;
    }

    public static void applyOcclusionsIfCurrent(int callGeneration, String value, DoopDiveMediaPlugin plugin) {
        plugin.applyScriptOcclusions(callGeneration, value);
    }

    // Runs startCallNow on the caller's thread, so it must be called from `work`, as start's own
    // path does.
    public static void runStartCall(DoopDiveMediaPlugin plugin, String diveId, PluginCall call, String nextToken, String origin) {
        plugin.startCallNow(diveId, call, nextToken, origin);
    }
}
