// Stand-in for the RealtimeKit client library (Cloudflare RealtimeKit 3.3.0, obfuscated in the
// app): the client (RealtimeKitClient, `ap2`), its builder config (`d5`), meeting info (`px0`),
// the controller hub the plugin registers listeners on, the participants list with its broadcast
// rate limiter, and the suspend tasks the plugin launches (`l7`, `n7`, `b6`, `gv2`, `hd`, `ev2`,
// `gw2`, `uw2`). It keeps the meeting state in memory and talks to no server; only the members
// DoopOpenDivePlugin calls are here.
package unnamed

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import realtimekit.org.webrtc.EglBase

/** A suspend task of the client, launched through CoroutineHelpers. */
abstract class SdkTask {
    abstract suspend fun run(scope: CoroutineScope)
}

/** kotlinx.coroutines' launch with its default-argument mask, as the SDK calls it (`ai1.F`). */
object CoroutineHelpers {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)

    /** kotlinx.coroutines' launch of a suspend block taking the scope. */
    @JvmStatic
    @JvmName("launchBlock")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend (CoroutineScope) -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block(this) }

    /** kotlinx.coroutines' async with its default-argument mask. */
    @JvmStatic
    fun async(scope: CoroutineScope, context: CoroutineContext?, block: suspend (CoroutineScope) -> Any?, mask: Int): kotlinx.coroutines.Deferred<Any?> =
        scope.async(context ?: EmptyCoroutineContext) { block(this) }

    /** kotlinx.coroutines' runBlocking: runs block in context, blocking the calling thread. */
    @JvmStatic
    fun <T> runBlocking(context: CoroutineContext, block: suspend (CoroutineScope) -> T): T =
        kotlinx.coroutines.runBlocking(context) { block(this) }

    @JvmStatic
    fun F(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, task: SdkTask, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { task.run(this) }
}

/** Listeners of one controller; `O` registers one. */
class ListenerHub<T> {
    @JvmField
    val listeners = CopyOnWriteArrayList<T>()

    fun O(listener: T) {
        listeners.add(listener)
    }

    fun each(action: (T) -> Unit) = listeners.forEach(action)
}

/** Socket connection listener of the client. */
interface SocketStateListener {
    fun onSocketStateChanged(state: String)
    fun onMediaConnected()
}

/** Listener of the local participant. */
interface SelfEventListener {
    fun onSelfUpdated(self: PeerState)

    /** A self event by kind (ActionKind). */
    fun onSelfEvent(kind: Int) {}

    /** A self media event by kind (ActionKind2). */
    fun onSelfMediaEvent(kind: Int) {}
}

/** Snapshot of the participants list passed to participant listeners. */
class StateSnapshot(@JvmField val participants: List<ParticipantTile>)

/** Listener of the participants list. */
interface StateChangeListener {
    fun onEpochChange(previous: StateSnapshot, current: StateSnapshot)
}

/** Listener of screen shares. */
interface ScreenShareListener {
    fun onScreenShareChanged(participant: ParticipantTile, active: Boolean)
}

/** The socket service of the client: `m` holds its connection listeners. */
class SocketListenerList {
    @JvmField
    val m = ArrayList<Any?>()
}

/** The controllers of a client (`ap2.a`). */
class ControllerHub {
    @JvmField val R = ListenerHub<SocketStateListener>()
    @JvmField val p = SocketListenerList()
    @JvmField val f = ListenerHub<SelfEventListener>()
    @JvmField val k = ListenerHub<StateChangeListener>()
    @JvmField val B = ListenerHub<ScreenShareListener>()

    fun socketState(state: String) {
        R.each { it.onSocketStateChanged(state) }
        p.m.forEach { (it as? SocketStateListener)?.onSocketStateChanged(state) }
    }

    fun mediaConnected() = R.each { it.onMediaConnected() }
}

/** Default settings passed to the client builder (`n70.y`). */
object ClientDefaults {
    @JvmField
    val y = ClientDefaults
}

/** Client builder config (`d5`): the activity, its defaults and the EGL context for video. */
class d5(@JvmField val activity: Activity, @JvmField val defaults: Any?, @JvmField val eglBase: EglBase)

/**
 * Meeting config (`px0`; ControllerInitializer's MeetingConfig): the auth token, whether audio
 * and video start on, and the base domain of the meeting service (baseUrl).
 */
class MeetingConfig(@JvmField val authToken: String, @JvmField val enableAudio: Boolean, @JvmField val enableVideo: Boolean, @JvmField val baseUrl: String, @JvmField val flags: Int)

/** The RealtimeKit client (`ap2`). */
class MeetingClient(@JvmField val config: d5) {
    /** The controllers. */
    @JvmField
    val a = ControllerHub()

    /** The client scope. */
    @JvmField
    val b: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmField
    var info: MeetingConfig? = null

    @JvmField
    var self: PeerState = PeerState(b, "", "", "")

    @JvmField
    val participants = RtkParticipants(b)

    @JvmField
    val stage = RtkStage(this)

    @JvmField
    var connected = false

    init {
        WebRtcConfigurator.context = config.activity.applicationContext
    }

    /** The local participant. */
    fun a(): PeerState = self

    /** The participants. */
    fun b(): RtkParticipants = participants

    /** The stage. */
    fun c(): RtkStage = stage
}

/** A time mark of the rate limiter clock (`eh1`); `a(other)` is the time since other. */
class eh1(@JvmField val nanos: Long) {
    fun a(other: eh1): Duration = (nanos - other.nanos).nanoseconds
}

/** Rate limit: at most `a` sends per `b` seconds. */
class RateLimit(@JvmField val a: Int, @JvmField val b: Long)

/** Wakes a sender waiting for the next window (`l`). */
class WindowSignal {
    @Volatile
    @JvmField
    var signalled = false

    fun l(value: Any?) {
        signalled = true
    }
}

/** Broadcast rate limiter (`x02`). */
class x02(@JvmField val b: RateLimit) {
    @JvmField val a: () -> Any = { eh1(System.nanoTime()) }
    @JvmField var c: eh1 = eh1(System.nanoTime())
    @JvmField var d = 0
    @JvmField val e = ReentrantLock()
    @JvmField val f = WindowSignal()
    @JvmField var g = false
}

/** Rate limited: retry after `k` seconds (`v02`). */
class v02(@JvmField val k: Long)

/** The rate limiter's allowed result (`l91.s`). */
class l91 private constructor() {
    companion object {
        @JvmField
        val s = l91()
    }
}

/** Socket broadcaster of the participants (`h32`); `l` is its rate limiter. */
class BroadcastSocket {
    @JvmField
    val l = x02(RateLimit(5, 1))

    @JvmField
    val sent = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()
}

/** An active (speaking) participant (`fv2`). */
class fv2(@JvmField val a: String)

/** List of active participants (`ma2.E`). */
class ActiveList {
    @JvmField
    val m = CopyOnWriteArrayList<fv2>()
}

/** Active speaker state (`ma2`). */
class ma2 {
    @JvmField
    val E = ActiveList()
}

/** The participants of the meeting (`ap2.b()`). */
class RtkParticipants(scope: CoroutineScope) {
    @JvmField val joined = CopyOnWriteArrayList<ParticipantTile>()
    @JvmField val n = BroadcastSocket()
    @JvmField val m: CoroutineScope = scope
    @JvmField val l = ma2()

    /** The joined participants. */
    fun t(): List<ParticipantTile> = joined.toList()
}

/** The stage context (`stage.k`): `s` is the local participant. */
class StageContext(private val client: MeetingClient) {
    val s: PeerState get() = client.self
}

/** The stage (`ap2.c()`). */
class RtkStage(private val client: MeetingClient) {
    @JvmField val j: SyncMode = SyncMode.GROUP_CALL
    @JvmField val k = StageContext(client)
    @JvmField val l: CoroutineScope = client.b

    fun participants(): List<ParticipantTile> = client.participants.t()

    /** grantAccess: the grant is launched, or an error comes back. */
    fun Z(ids: List<String>): StageError? {
        Log2.c(AppLog.a, "RealtimeKitStage.grantAccess")
        if (!k.s.w.a.f) {
            AppLog.k("RealtimeKitStage.grantAccess::stage not enabled", LogLevel.Error, mapOf("meetingType" to j.toString()))
            return StageDisabledForMeetingType(j)
        }
        if (!k.s.w.b.g) {
            Log2.a("RealtimeKitStage.grantAccess::unauthorised")
            return StagePermissionDenied(8001, "")
        }
        CoroutineHelpers.F(l, null, null, gw2(this, ids, null, 2), 3)
        return null
    }
}

/** A meeting's coroutine scope. */
interface MeetingScope : CoroutineScope

/** The same launch helper under the name the Java callers use. */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>, mask: Int): Job =
        CoroutineHelpers.launch(scope, context, start, block, mask)

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, task: SdkTask, mask: Int): Job =
        CoroutineHelpers.F(scope, context, start, task, mask)
}

/** The stage's suspend tasks launched from Java: kind 2 grants stage access to the given peers. */
class SocketEventContinuation(private val handler: GrantAccessHandler, private val peers: List<*>, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        handler.stageContext.grantAccess(peers.map { it.toString() })
    }
}
