/*
 * Connects the web layer to a native live-room client. Each JavaScript entry point that touches
 * state hops onto the UI thread, so the fields are only read and written from that one thread. A
 * session goes through initialize (the client connects and listeners are attached), then join (the
 * room is joined and the foreground audio service starts), then commands. Each step is gated by
 * current(), which checks the session id, readiness and the app lock. An epoch counter is bumped
 * by every initialize and close, so that async callbacks and listeners built for an older session
 * can tell they are stale. State goes out as one snapshot object, returned from calls and pushed
 * through emit; layout places native video tiles over the web view, and close tears everything
 * down and queues callers until the client has disconnected.
 */
package live.doop.app

import android.content.Intent
import android.graphics.RectF
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.getcapacitor.annotation.PermissionCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.withLock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import realtimekit.org.webrtc.EglBase
import unnamed.CameraPreviewView
import unnamed.ClipFrameLayout
import unnamed.PluginSelfListener as OpenDiveMicListener
import unnamed.OpenDiveScreenListener
import unnamed.OpenDiveSocketListener
import unnamed.EpochChangeListener as OpenDiveVideoListener
import unnamed.RoundedOutlineProvider
import unnamed.Log2 as ae1
import unnamed.CoroutineHelpers as ai1
import com.getcapacitor.JSObject
import unnamed.MeetingClient as ap2
import unnamed.SelfMediaTask as b6
import unnamed.StageStatus as bc3
import unnamed.MeetingError as bz1
import unnamed.d5
import unnamed.AudioSwitch as dg
import androidx.core.content.ContextCompat
import unnamed.AccessState as dw1
import unnamed.ea2
import unnamed.eh1
import unnamed.ev2
import unnamed.fv2
import unnamed.gv2
import unnamed.gw2
import unnamed.BroadcastSocket as h32
import unnamed.hd
import unnamed.AudioError as he
import unnamed.LocalMediaManager as if0
import com.getcapacitor.Plugin as jf2
import com.getcapacitor.PluginCall as kf2
import unnamed.VideoError as kt3
import unnamed.l7
import unnamed.l91
import unnamed.ActionInvalidForStageStatus as lb3
import unnamed.LogLevel as lr1
import unnamed.ma2
import unnamed.StagePermissionDenied as mb3
import unnamed.BroadcastRateLimitError as mo
import unnamed.n7
import unnamed.ClientDefaults as n70
import unnamed.StageDisabledForMeetingType as nb3
import unnamed.StageError as ob3
import kotlinx.coroutines.CoroutineScope as p20
import unnamed.MeetingConfig as px0
import unnamed.uw2
import unnamed.v02
import unnamed.x02
import com.getcapacitor.PermissionState as yd2
import com.getcapacitor.JSArray as yi1
import unnamed.AppLog as yu2
import unnamed.BaseAudioDevice as zd
import unnamed.ParticipantTile as zu2

@CapacitorPlugin(
    name = "DoopOpenDive",
    permissions = [
        Permission(alias = "microphone", strings = ["android.permission.RECORD_AUDIO"]),
        Permission(alias = "camera", strings = ["android.permission.CAMERA"])
    ]
)
class DoopOpenDivePlugin : jf2() {
    /**
     * Created lazily by prepareNative and reused by warm and initialize; only close sets it back
     * to null.
     */
    private var client: ap2? = null
    private var session: String? = null
    /**
     * Set only in the connect callback of the current epoch; snapshot, emit and current() all
     * treat a false value as "no session yet".
     */
    private var initialized = false
    /**
     * Set in the join callback and required by startBackground and by the enableAudio/enableVideo
     * commands.
     */
    private var joined = false
    /**
     * Incremented by every initialize and every close; callbacks compare the value they captured
     * against it and give up on a mismatch.
     */
    var epoch = 0
    /**
     * True from the start of close until finishClose runs. While it is set, warm and initialize
     * are refused and busy() reports true.
     */
    private var closing = false
    /**
     * Every close caller's onDone waits here, including callers that arrive while a close is
     * already in progress, until finishClose drains them together.
     */
    private val closeCallbacks = mutableListOf<() -> Unit>()
    private var overlay: FrameLayout? = null
    /**
     * Tiles keyed by the layout descriptor key, reused across layout calls; a tile that is no
     * longer listed is hidden, not removed, and every tile is released only in close.
     */
    private val tiles = mutableMapOf<String, CameraPreviewView>()
    /**
     * Occlusion rectangles in pixels, replaced as a whole on each layout call.
     */
    var holes: List<RectF> = emptyList()
    /**
     * Elapsed-realtime start of the last initialize; initMs and joinMs are both measured from it,
     * so joinMs includes the time spent initializing.
     */
    var started = 0L
    private var initMs = 0L
    private var joinMs = 0L
    var mediaMs = 0L

    /**
     * Runs on the calling thread because it reads no plugin state.
     */
    @PluginMethod
    fun capabilities(call: kf2) {
        call.j(JSObject().apply {
            d(1, "version")
            h("sdkVersion", "3.3.0")
            i("video", true)
        })
    }
    /**
     * These entry points only post to the UI thread, so concurrent JavaScript calls run one after
     * another against the same fields.
     */
    @PluginMethod
    fun warm(call: kf2) = activity.runOnUiThread { runWarm(call) }
    @PluginMethod
    fun initialize(call: kf2) = activity.runOnUiThread { runInitialize(call) }
    @PluginMethod
    fun join(call: kf2) = activity.runOnUiThread { runJoin(call) }
    @PluginMethod
    fun command(call: kf2) = activity.runOnUiThread { runCommand(call) }
    @PluginMethod
    fun layout(call: kf2) = activity.runOnUiThread { applyLayout(call) }
    @PluginMethod
    fun state(call: kf2) = activity.runOnUiThread { runState(call) }

    /**
     * Creates the native client ahead of time without opening a session; refused while the app is
     * locked or a previous close is still finishing.
     */
    private fun runWarm(call: kf2) {
        if (!unlocked()) return call.h("Unlock Lumen first.", null, null)
        if (closing) return call.h("The previous live is closing.", null, null)
        prepareNative()
        call.i()
    }

    private fun runInitialize(call: kf2) {
        // Refused while locked or while the other media plugin reports an active session, so the
        // two kinds of call never run at once.
        if (!unlocked() || DoopDiveMediaPlugin.hasActiveSession()) {
            return call.h("Finish your current call before joining a live.", null, null)
        }
        val id = call.g("sessionId", null)
        val token = call.g("authToken", null)
        // Example: "room_1" passes, while "room 1" (space), an empty id, or a 101-character id
        // fails; the token must be non-blank and at most 16384 characters.
        if (id == null || !id.matches(Regex("[A-Za-z0-9_-]{1,100}")) || token == null || token.isBlank() || token.length > 16_384) {
            return call.h("Invalid live credentials.", null, null)
        }
        // A second initialize is refused instead of replacing the live session; the caller must
        // leave first.
        if (session != null || closing) return call.h("Leave the current live before joining another.", null, null)
        // session, active and epoch are all set before the async connect starts, so a close or
        // leave during the connect already sees this session.
        val current = prepareNative()
        session = id
        active = this
        epoch += 1
        val expected = epoch
        started = SystemClock.elapsedRealtime()
        initialized = false
        joined = false
        mediaMs = 0L
        joinMs = 0L
        // Each listener is given the epoch it was created under, which lets it ignore events once
        // a newer session or a close has bumped epoch.
        val socketListener = OpenDiveSocketListener(expected, this)
        current.a.R.O(socketListener)
        (current.a.p.m as ArrayList<Any?>).add(socketListener)
        current.a.f.O(OpenDiveMicListener(expected, this))
        current.a.k.O(OpenDiveVideoListener(expected, this))
        current.a.B.O(OpenDiveScreenListener(expected, this))
        // The token is the only caller-supplied value in the connect config.
        val config = px0(token, false, false, "realtime.cloudflare.com", 1)
        ai1.F(current.b, null, null, l7(config, current, {
            activity.runOnUiThread back@{
                // Also true when close ran while the connect was pending, because close bumps
                // epoch too.
                if (expected != epoch) {
                    // A newer session took over; drop the client that just connected.
                    ai1.F(current.b, null, null, n7(current, {}, { _: bz1 -> }, null, 11), 3)
                    return@back call.h("Joining was cancelled.", null, null)
                }
                // initialized is set only after the epoch check, so a cancelled connect never
                // exposes a snapshot.
                initialized = true
                initMs = SystemClock.elapsedRealtime() - started
                call.j(snapshot())
            }
        }, { error: bz1 ->
            activity.runOnUiThread {
                // A stale failure does not close the newer session, but this call is still
                // answered with the error.
                if (expected == epoch) close()
                call.h("Live initialization could not be completed. Please try again.", "SDK_" + error.a, null)
            }
        }, null, 3), 3)
    }

    private fun runJoin(call: kf2) {
        // Captures the epoch after current() has validated the call, so a close during the join
        // turns the result into "Joining was cancelled."
        val current = current(call) ?: return
        val expected = epoch
        ai1.F(current.b, null, null, l7(current, {
            activity.runOnUiThread back@{
                if (expected != epoch) return@back call.h("Joining was cancelled.", null, null)
                // Must precede startBackground, which returns false while joined is still false.
                joined = true
                if (!startBackground(current)) return@back call.h("Live audio could not start. Reopen Lumen and try again.", null, null)
                joinMs = SystemClock.elapsedRealtime() - started
                emit()
                call.j(snapshot())
            }
        }, { error: bz1 ->
            call.h("Live connection could not be established. Please try again.", "SDK_" + error.a, null)
        }, null, 4), 3)
    }

    private fun runState(call: kf2) {
        if (current(call) != null) call.j(snapshot())
    }

    private fun runCommand(call: kf2) {
        val current = current(call) ?: return
        // A missing action becomes "" and ends in the "Unsupported live control." branch.
        val action = call.g("action", null).orEmpty()
        // Media can only be enabled after join; disabling has no such requirement.
        if ((action == "enableAudio" || action == "enableVideo") && !joined) return call.h("Join the live before enabling media.", null, null)
        val permissionAlias = when (action) {
            "enableAudio" -> "microphone"
            "enableVideo" -> "camera"
            else -> null
        }
        // Without the permission, the call is parked and mediaPermission runs it again after the
        // system prompt.
        if (permissionAlias != null && getPermissionState(permissionAlias) != yd2.GRANTED) {
            return requestPermissionForAlias(permissionAlias, call, "mediaPermission")
        }
        when (action) {
            "enableAudio" -> {
                // Enabling and muting are launched on the scope read from self.q; the callback
                // hops back to the UI thread before touching state.
                val self = current.a()
                ai1.F(self.q, null, null, b6(self, { error: he? ->
                    activity.runOnUiThread back@{
                        if (error != null) return@back call.h("Microphone could not be enabled.", null, null)
                        // Re-sending the service intent after each media change keeps its
                        // microphoneEnabled extra in line with current.a().z.
                        startBackground(current)
                        emit()
                        call.j(snapshot())
                    }
                }, null, 27), 3)
            }
            "disableAudio" -> {
                val self = current.a()
                ai1.F(self.q, null, null, gv2(self, { error: he? ->
                    activity.runOnUiThread back@{
                        if (error != null) return@back call.h("Microphone could not be muted.", null, null)
                        startBackground(current)
                        emit()
                        call.j(snapshot())
                    }
                }, null, 0), 3)
            }
            "enableVideo" -> {
                val self = current.a()
                // The same task type as enableAudio, told apart only by its last argument.
                ai1.F(self.q, null, null, b6(self, { error: kt3? ->
                    activity.runOnUiThread back@{
                        if (error != null) return@back call.h("Camera could not be enabled.", null, null)
                        startBackground(current)
                        emit()
                        call.j(snapshot())
                    }
                }, null, 28), 3)
            }
            "disableVideo" -> current.a().g { error: kt3? ->
                activity.runOnUiThread back@{
                    if (error != null) return@back call.h("Camera could not be stopped.", null, null)
                    startBackground(current)
                    emit()
                    call.j(snapshot())
                }
            }
            "setDevice" -> {
                // Any kind other than "audioinput", including a missing kind, is treated as a
                // camera id.
                val id = call.g("deviceId", null)
                if (call.g("kind", null) == "audioinput") {
                    // The id must match one of the listed audio devices; an unknown or missing id
                    // fails with "Audio device is unavailable."
                    val device = current.a().h().firstOrNull { it.a == id }
                    if (device == null) return call.h("Audio device is unavailable.", null, null)
                    val media = current.a().s
                    val type = device.b
                    ae1.c(yu2.a, "RealtimeKitSelf.setDevice.audio." + type.k)
                    val handler = media.u
                    ae1.d("LocalMediaHandler::setAudioDevice::$type")
                    // Looks for the audio-switch entry whose type equals the chosen device's type;
                    // if there is none, only media.d0 below is applied.
                    val match = (handler.k as dg).q.firstOrNull { if0.n(it as zd).b == type } as zd?
                    if (match != null) {
                        val audioSwitch = handler.k as dg
                        // The switch is reassigned only when the match differs from the value in
                        // audioSwitch.f, so choosing the current device does not trigger d(null).
                        if (audioSwitch.f != match) {
                            audioSwitch.g = match
                            audioSwitch.d(null)
                        }
                    }
                    media.d0(ea2(device))
                } else {
                    val camera = current.a().j().firstOrNull { it.a == id }
                    if (camera == null) return call.h("Camera is unavailable.", null, null)
                    val self = current.a()
                    ai1.F(self.q, null, null, hd(self, camera, null, 15), 3)
                }
                // The snapshot is returned right away; the camera switch launched above may still
                // be running.
                call.j(snapshot())
            }
            "broadcast" -> {
                // A missing payload becomes an empty object, and its keys are copied into an
                // insertion-ordered map.
                val payload = call.f("payload", null) ?: JSObject()
                val data = payload.keys().asSequence().associateWithTo(linkedMapOf()) { payload.opt(it) }
                val recipients = strings(call, "ids")
                val participants = current.b()
                val type = call.g("type", null).orEmpty()
                // The recipient list rides inside the data under "__doopRecipients" only when ids
                // are given, so an empty list leaves the payload unchanged.
                val broadcastData = if (recipients.isEmpty()) data else data + mapOf("__doopRecipients" to recipients)
                // Broadcasts are rate limited per time window before they are sent.
                val limiter = (participants.n as h32).l as x02
                val limit = limiter.b
                val result: Any = limiter.e.withLock {
                    val now = limiter.a.invoke() as eh1
                    val period = limit.b.toDuration(DurationUnit.SECONDS)
                    // Once the window has run out, its start moves to now and the count goes back
                    // to 0; g remembers that a send was refused during the last window.
                    if (now.a(limiter.c) >= period) {
                        limiter.c = now
                        limiter.d = 0
                        if (limiter.g) limiter.f.l(Unit)
                        limiter.g = false
                    }
                    val count = limiter.d
                    // Example: with limit.a = 3 and limit.b = 10, a fourth send 4 seconds into the
                    // window is refused with a wait of 10 - 4 = 6 seconds, and the count stays at
                    // 3.
                    if (count >= limit.a) {
                        limiter.g = true
                        v02((period - now.a(limiter.c)).coerceAtLeast(Duration.ZERO).toLong(DurationUnit.SECONDS))
                    } else {
                        limiter.d = count + 1
                        l91.s
                    }
                }
                // l91.s marks an allowed send; a v02 result is turned into an mo error carrying
                // the wait in seconds.
                val failure = when (result) {
                    l91.s -> null
                    is v02 -> {
                        ae1.b(yu2.a, "RtkParticipants broadcast rate limit reached")
                        mo(result.k)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                if (failure != null) return call.h("Live update could not be sent.", null, null)
                // The send is launched only after the limiter has counted it; the call finishes
                // without waiting for delivery.
                ai1.F(participants.m as p20, null, null, n7(participants, type, broadcastData, null, 12), 3)
                call.i()
            }
            "stageRequest", "stageGrant", "stageJoin" -> {
                // Each branch yields null on success or a stage error, and any error gives the
                // same "Stage access was not granted." reply.
                val failure: ob3? = if (action == "stageJoin") {
                    val stage = current.c()
                    val meetingType = stage.j
                    ae1.c(yu2.a, "RealtimeKitStage.join")
                    val self = stage.k.s
                    val stageConfig = self.w.a
                    if (!stageConfig.f) {
                        yu2.k("RealtimeKitStage.join::stage not enabled", lr1.Error, mapOf("meetingType" to meetingType.toString()))
                        nb3(meetingType)
                    } else if (stageConfig.g != dw1.ALLOWED && self.m != bc3.ACCEPTED_TO_JOIN_STAGE) {
                        ae1.a("RealtimeKitStage.join::permission denied")
                        mb3(8001, "")
                    } else {
                        ai1.F(stage.l, null, null, uw2(stage, null, 0), 3)
                        null
                    }
                } else if (action != "stageRequest") {
                    // stageGrant passes the given ids straight to Z and uses its result as the
                    // failure.
                    current.c().Z(strings(call, "ids"))
                } else {
                    val stage = current.c()
                    val meetingType = stage.j
                    val logger = yu2.a
                    ae1.c(logger, "RealtimeKitStage.requestAccess")
                    val self = stage.k.s
                    val stageConfig = self.w.a
                    if (!stageConfig.f) {
                        yu2.k("RealtimeKitStage.requestAccess::stage not enabled", lr1.Error, mapOf("meetingType" to meetingType.toString()))
                        nb3(meetingType)
                    } else if (stageConfig.g == dw1.NOT_ALLOWED) {
                        ae1.a("RealtimeKitStage.requestAccess::permission denied")
                        mb3(8001, "")
                    } else {
                        val status = self.m
                        // A repeated request while one is pending succeeds without sending
                        // another.
                        if (status == bc3.REQUESTED_TO_JOIN_STAGE) {
                            null
                        } else if (status == bc3.ACCEPTED_TO_JOIN_STAGE || status == bc3.ON_STAGE) {
                            ae1.b(logger, "RealtimeKitStage.requestAccess::self is already $status")
                            lb3(status, "Request access is not allowed when the user is already $status.")
                        } else {
                            ai1.F(stage.l, null, null, uw2(stage, null, 1), 3)
                            null
                        }
                    }
                }
                if (failure != null) return call.h("Stage access was not granted.", null, null)
                startBackground(current)
                emit()
                call.j(snapshot())
            }
            "permissions" -> {
                // Only participants whose a value is in the given ids are affected; unknown ids
                // are dropped without error.
                val targets = current.b().t().filter { strings(call, "ids").contains(it.a) }
                val me = current.a().w.b
                // The caller needs at least one of the four host flags in w.b; the same test feeds
                // canChangeParticipantPermissions in the snapshot.
                if (!me.let { it.b || it.c || it.a || it.d }) return call.h("Host permission is required.", null, null)
                // Granting needs the stage enabled; allowed=true with the stage disabled changes
                // nothing and just returns the snapshot.
                if (call.c("allowed", false) == true && current.a().w.a.f) {
                    val failure = current.c().Z(targets.map { it.b })
                    if (failure != null) return call.h("Speaker access could not be granted.", null, null)
                } else if (call.c("allowed", false) != true) {
                    // Revoking launches an ev2 task for each flag that is set on each target, then
                    // removes them from the stage when it is enabled.
                    targets.forEach { participant ->
                        val scope = participant.q
                        if (participant.i.b) ai1.F(scope, null, null, ev2(participant, null, 0), 3)
                        if (participant.i.c) ai1.F(scope, null, null, ev2(participant, null, 1), 3)
                    }
                    if (current.a().w.a.f) {
                        val stage = current.c()
                        val ids = targets.map { it.b }
                        val meetingType = stage.j
                        ae1.c(yu2.a, "RealtimeKitStage.kick")
                        val restrictions = stage.k.s.w
                        // Failing either check only logs, and the call still succeeds with a
                        // snapshot.
                        if (!restrictions.a.f) {
                            yu2.k("RealtimeKitStage.kick::stage not enabled", lr1.Error, mapOf("meetingType" to meetingType.toString()))
                        } else if (!restrictions.b.g) {
                            ae1.a("RealtimeKitStage.kick::unauthorised")
                        } else {
                            ai1.F(stage.l, null, null, gw2(stage, ids, null, 3), 3)
                        }
                    }
                }
                call.j(snapshot())
            }
            else -> call.h("Unsupported live control.", null, null)
        }
    }

    @PermissionCallback
    private fun mediaPermission(call: kf2) {
        // Any action other than enableAudio maps to the camera alias, since only the two enable
        // actions reach this callback.
        val alias = if (call.g("action", null) == "enableAudio") "microphone" else "camera"
        // Once permission is granted, the call goes back through command, so the joined, session
        // and lock checks run again.
        if (getPermissionState(alias) == yd2.GRANTED) command(call) else call.h("Allow media access in device settings to use this control.", null, null)
    }

    @PluginMethod
    fun leave(call: kf2) {
        activity.runOnUiThread {
            // A leave for another session completes at once unless a close is in progress; during
            // a close every leave waits for it to finish.
            if (call.g("sessionId", null) != session && !closing) return@runOnUiThread call.i()
            close { call.i() }
        }
    }

    override fun handleOnPause() {
        activity.runOnUiThread {
            // Stops the local camera with the disableVideo call, ignoring its result, and hides
            // the overlay while paused.
            if (initialized) client?.a()?.g { _: kt3? -> }
            overlay?.visibility = View.GONE
        }
    }

    override fun handleOnResume() {
        activity.runOnUiThread {
            // The overlay comes back only if the app is unlocked, and an unlocked app also gets a
            // fresh state event.
            overlay?.visibility = if (unlocked()) View.VISIBLE else View.GONE
            if (session != null && unlocked()) emit()
        }
    }
    override fun handleOnDestroy() = activity.runOnUiThread { close() }

    fun endForAccountChange() = activity.runOnUiThread { close() }

    private fun current(call: kf2): ap2? {
        // Fails with the same message when there is no client, the connect has not finished, the
        // session id is wrong, or the app is locked.
        if (client == null || !initialized || call.g("sessionId", null) != session || !unlocked()) {
            call.h("This live session is no longer available.", null, null)
            return null
        }
        return client
    }

    /**
     * If the activity is not a MainActivity or has no lock, this counts as unlocked.
     */
    private fun unlocked(): Boolean = !((activity as? MainActivity)?.appLock?.isLocked() ?: false)

    private fun startBackground(current: ap2): Boolean {
        // Returns false without side effects before join or after close.
        val id = session
        if (!joined || id == null) return false
        return try {
            // The "open-dive:" prefix on the id is what close and ownsForegroundSession compare
            // against.
            ContextCompat.startForegroundService(
                context,
                Intent(context, DiveAudioService::class.java)
                    .putExtra("sessionId", "open-dive:$id")
                    .putExtra("title", "live room")
                    .putExtra("sdkManagedAudio", true)
                    .putExtra("microphoneEnabled", current.a().z)
            )
            true
        } catch (e: RuntimeException) {
            // Must come before close: emit runs at once on the UI thread and returns silently once
            // close has cleared session.
            emit("socket", JSObject().apply { h("state", "FAILED") })
            close()
            false
        }
    }

    fun close(onDone: () -> Unit = {}) {
        // The callback is queued before the closing check, so a caller that arrives during an
        // ongoing close is still notified when it ends.
        closeCallbacks += onDone
        if (closing) return
        closing = true
        // Invalidates every callback and listener captured for the session being closed.
        epoch += 1
        val id = session
        session = null
        initialized = false
        joined = false
        // Each tile is detached from its track and its renderer released, so later frames have no
        // sink to reach.
        tiles.values.forEach { tile ->
            tile.track?.d?.removeSink(tile)
            tile.track = null
            tile.released = true
            tile.renderer.release()
        }
        tiles.clear()
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
        // Stops the audio service only if it still belongs to this session.
        if (DiveAudioService.sessionId == "open-dive:$id") context.stopService(Intent(context, DiveAudioService::class.java))
        val current = client
        client = null
        val finish = {
            activity.runOnUiThread { finishClose() }
        }
        // finishClose waits for the client's disconnect, whether it succeeds or fails; without a
        // client it runs at once.
        if (current == null) finish() else ai1.F(current.b, null, null, n7(current, { finish() }, { _: bz1 -> finish() }, null, 11), 3)
    }

    private fun finishClose() {
        closing = false
        if (active == this) active = null
        // The list is copied and cleared before the callbacks run, so a close started from inside
        // a callback begins a fresh queue.
        val callbacks = closeCallbacks.toList()
        closeCallbacks.clear()
        callbacks.forEach { it() }
    }

    private fun prepareNative(): ap2 {
        // Builds the client only once, with a new EGL context; later calls return the existing
        // one.
        return client ?: ap2(d5(activity, n70.y, EglBase.create())).also {
            yu2.g.a = 0
            yu2.h.a = 0
            client = it
        }
    }

    fun emit(type: String = "snapshot", detail: JSObject? = null) {
        activity.runOnUiThread {
            // Events are dropped while there is no session, before the connect finishes, or while
            // the app is locked.
            if (session == null || !initialized || !unlocked()) return@runOnUiThread
            val event = snapshot()
            event.h("event", type)
            event.f(detail ?: JSObject(), "detail")
            notifyListeners("state", event)
        }
    }

    private fun snapshot(): JSObject {
        // Returns an empty object before the connect finishes, so callers never see a partial
        // state.
        val current = client ?: return JSObject()
        if (!initialized) return JSObject()
        val self = current.a()
        val restrictions = self.w
        val stage = current.c().k.s.m
        val permissions = JSObject().apply {
            h("canProduceAudio", restrictions.e.b.name)
            h("canProduceVideo", if (restrictions.e.d) "ALLOWED" else "NOT_ALLOWED")
            i("stageEnabled", restrictions.a.f)
            h("stageAccess", restrictions.a.g.name)
            // Host controls are reported as available only when the stage is enabled as well.
            i("canChangeParticipantPermissions", (restrictions.b.b || restrictions.b.c || restrictions.b.a || restrictions.b.d) && restrictions.a.f)
        }
        return JSObject().apply {
            h("sessionId", session)
            i("joined", joined)
            f(participant(self).apply { f(permissions, "permissions") }, "self")
            f(yi1(current.b().t().map { participant(it) }), "participants")
            val list = (current.b().l as ma2).E.m as CopyOnWriteArrayList<fv2>
            val seen = mutableSetOf<String>()
            // seen.add returns false for repeats, so each id is listed once, in order of first
            // appearance.
            f(yi1(list.filter { seen.add(it.a) }.map { it.a }), "active")
            h("stageStatus", stage.name)
            // Audio inputs are listed first and video inputs after them, each labelled by its
            // type's string form.
            f(yi1(current.a().h().map {
                JSObject().apply {
                    h("deviceId", it.a); h("kind", "audioinput"); h("label", it.b.toString())
                }
            } + current.a().j().map {
                JSObject().apply { h("deviceId", it.a); h("kind", "videoinput"); h("label", it.b.toString()) }
            }), "devices")
            f(JSObject().apply {
                e(initMs, "initMs")
                e(joinMs, "joinMs")
                e(mediaMs, "mediaConnectedMs")
            }, "timing")
        }
    }

    /**
     * Shared completion for the companion's media callbacks: an error ends the call with the
     * message, and success refreshes the service and state.
     */
    private fun mediaResult(error: Any?, call: kf2, current: ap2, message: String) {
        if (error != null) return call.h(message, null, null)
        startBackground(current)
        emit()
        call.j(snapshot())
    }

    private fun participant(value: zu2) = JSObject().apply {
        h("id", value.b()); h("userId", value.b); h("customParticipantId", value.f); h("name", value.c())
        i("audioEnabled", value.a()); i("videoEnabled", value.e()); i("screenShareEnabled", value.p)
        h("stageStatus", value.m.name)
    }

    private fun strings(call: kf2, name: String): List<String> {
        // Returns an empty list when the array is missing; blank entries are skipped, so ["a", "",
        // "b"] gives ["a", "b"].
        val values = call.b(name, null) ?: return emptyList()
        return (0 until values.length()).mapNotNull { values.optString(it).ifBlank { null } }
    }

    private fun applyLayout(call: kf2) {
        val current = current(call) ?: return
        val host = bridge.k
        val density = context.resources.displayMetrics.density
        // The overlay is created on the first layout, added full-size to the parent of bridge.k,
        // and reused after that.
        val parent = overlay ?: ClipFrameLayout(this, context, 1).also {
            (host.parent as ViewGroup).addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            overlay = it
        }
        val descriptors = call.b("tiles", null) ?: yi1()
        val live = linkedSetOf<String>()
        val occlusions = call.b("occlusions", null) ?: yi1()
        // Entries that are not objects are skipped; x, y, width and height are in dp and scaled to
        // pixels.
        holes = (0 until occlusions.length()).mapNotNull {
            val value = occlusions.optJSONObject(it) ?: return@mapNotNull null
            RectF((value.optDouble("x") * density).toFloat(), (value.optDouble("y") * density).toFloat(), ((value.optDouble("x") + value.optDouble("width")) * density).toFloat(), ((value.optDouble("y") + value.optDouble("height")) * density).toFloat())
        }
        // Tile positions come in relative to bridge.k, so the window offset of bridge.k minus that
        // of the overlay is added to each position.
        val activityLocation = IntArray(2).also { host.getLocationInWindow(it) }
        val parentLocation = IntArray(2).also { parent.getLocationInWindow(it) }
        for (index in 0 until descriptors.length()) {
            val descriptor = descriptors.optJSONObject(index) ?: continue
            val key = descriptor.optString("key")
            val screen = descriptor.optString("source") == "screen"
            val participantId = descriptor.optString("participantId")
            // An id equal to current.a().t.i selects the local participant; otherwise the id is
            // looked up in the participant list.
            val participant = if (current.a().t.i == participantId) current.a() else current.b().t().firstOrNull { it.a == participantId }
            // A tile is skipped, and hidden further below, when its participant is unknown or its
            // screen share or camera is off.
            if (participant == null || if (screen) !participant.p else !participant.e()) continue
            live += key
            val tile = tiles.getOrPut(key) {
                // The second argument is true only for the local participant's own camera tile.
                CameraPreviewView(context, !screen && participant.b() == current.a().t.i, screen).also { parent.addView(it) }
            }
            val next = if (screen) participant.o else participant.n
            val previous = tile.track
            // The sink is moved only when the track object has changed, which keeps repeated
            // layouts from adding duplicate sinks.
            if (previous !== next) {
                previous?.d?.removeSink(tile)
                tile.track = next
                next?.d?.addSink(tile)
            }
            // Example: x=10 at density 2.5 gives 25 px; if bridge.k is at 0 and the overlay at 0
            // in the window, leftMargin is 25.
            val left = (descriptor.optDouble("x") * density).toInt() + activityLocation[0] - parentLocation[0]
            val top = (descriptor.optDouble("y") * density).toInt() + activityLocation[1] - parentLocation[1]
            // Sizes that round to zero become 1 px.
            val width = (descriptor.optDouble("width") * density).toInt().coerceAtLeast(1)
            val height = (descriptor.optDouble("height") * density).toInt().coerceAtLeast(1)
            tile.layoutParams = FrameLayout.LayoutParams(width, height).also { it.leftMargin = left; it.topMargin = top }
            tile.clipToOutline = true
            tile.outlineProvider = RoundedOutlineProvider(1, (descriptor.optDouble("borderRadius") * density).toFloat())
            tile.visibility = View.VISIBLE
        }
        // Keys missing from this layout are hidden but kept, so they can reappear without a new
        // renderer.
        tiles.forEach { (key, tile) -> if (key !in live) tile.visibility = View.GONE }
        parent.invalidate()
        call.i()
    }

    companion object {
        /**
         * The running instance, set by initialize and cleared by finishClose; read from outside
         * the UI thread, which is why it is volatile.
         */
        @Volatile
        @JvmField
        var active: DoopOpenDivePlugin? = null

        @JvmStatic
        fun busy(): Boolean = active?.let { it.session != null || it.closing } == true

        @JvmStatic
        fun failBackground() {
            active?.let { plugin -> plugin.activity.runOnUiThread { plugin.endForAccountChange() } }
        }

        @JvmStatic
        fun ownsForegroundSession(value: String): Boolean {
            val plugin = active ?: return false
            val id = plugin.session
            return id != null && "open-dive:$id" == value
        }

        // The plugin's runnables and callbacks under the names the task classes call them by
        // (PluginTask, OpenDiveTask, DivePluginTask, DispatchRunnable3, ConfigurePluginsFunction,
        // ServiceFactory); each runs the same steps as the lambda above it stands for.
        @JvmStatic
        fun runCloseFinish(plugin: DoopOpenDivePlugin) = plugin.finishClose()

        @JvmStatic
        fun closeForAccountChange(plugin: DoopOpenDivePlugin) = plugin.close()

        @JvmStatic
        fun runDestroy(plugin: DoopOpenDivePlugin) = plugin.close()

        @JvmStatic
        fun runResume(plugin: DoopOpenDivePlugin) {
            plugin.overlay?.visibility = if (plugin.unlocked()) View.VISIBLE else View.GONE
            if (plugin.session != null && plugin.unlocked()) plugin.emit()
        }

        @JvmStatic
        fun runPause(plugin: DoopOpenDivePlugin) {
            if (plugin.initialized) plugin.client?.a()?.g { _: kt3? -> }
            plugin.overlay?.visibility = View.GONE
        }

        @JvmStatic
        fun handleDiveData(plugin: DoopOpenDivePlugin, type: String, detail: JSObject?) {
            if (plugin.session == null || !plugin.initialized || !plugin.unlocked()) return
            val event = plugin.snapshot()
            event.h("event", type)
            event.f(detail ?: JSObject(), "detail")
            plugin.notifyListeners("state", event)
        }

        /** The empty default of close's onDone. */
        @JvmStatic
        fun emptyCloseCallback(): Any = Unit

        /** The empty success callback of the superseded client's disconnect. */
        @JvmStatic
        fun noop(): Any = Unit

        /** The ignored error callback of the superseded client's disconnect. */
        @JvmStatic
        fun handleMessage(error: Any?): Any = Unit

        /** The ignored result of the camera stop on pause. */
        @JvmStatic
        fun handleResult(error: Any?): Any = Unit

        /**
         * Each of these four routes a media callback into mediaResult, differing only in the
         * message used on error.
         */
        @JvmStatic
        fun applyMicMute(error: he?, call: kf2, plugin: DoopOpenDivePlugin, current: ap2) = plugin.mediaResult(error, call, current, "Microphone could not be muted.")

        @JvmStatic
        fun completeMicEnable(error: he?, call: kf2, plugin: DoopOpenDivePlugin, current: ap2) = plugin.mediaResult(error, call, current, "Microphone could not be enabled.")

        @JvmStatic
        fun applyCameraStop(error: kt3?, call: kf2, plugin: DoopOpenDivePlugin, current: ap2) = plugin.mediaResult(error, call, current, "Camera could not be stopped.")

        @JvmStatic
        fun completeCameraEnable(error: kt3?, call: kf2, plugin: DoopOpenDivePlugin, current: ap2) = plugin.mediaResult(error, call, current, "Camera could not be enabled.")
    }
}
