// Stand-in for the parts of the RealtimeKit client library (Cloudflare RealtimeKit 3.3.0,
// obfuscated in the app) that no first-commit file holds: the client (RealtimeKitClient, `ap2`),
// its builder config (`d5`), meeting info (`px0`), the listener hubs the plugin registers on, the
// setup of a session's controllers after its init, the room socket's peer events, the media (SFU)
// session, the participants with their broadcast rate limiter, and the stage. The work runs
// through the library's own first-commit classes (ControllerInitializer, SockratesSocketService,
// SelfController, ParticipantController, StageController, HostController, RoomSocketHandler,
// GrantAccessHandler) against the live-room service (its stand-in: stubs/realtime).
package unnamed

import android.app.Activity
import java.util.UUID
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
import okio.ByteString.Companion.encodeUtf8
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

/**
 * Listeners of one controller; `O` registers one. Once the controller exists (the session's
 * setup attaches it), every listener, earlier or later, is registered on it.
 */
class ListenerHub<T> {
    @JvmField
    val listeners = CopyOnWriteArrayList<T>()

    @Volatile
    private var target: AbstractController? = null

    fun O(listener: T) {
        listeners.add(listener)
        target?.addListener(listener)
    }

    fun attach(controller: AbstractController) {
        target = controller
        listeners.forEach { controller.addListener(it) }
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

/** Listener of the participants list: hears every update of the participants controller. */
interface StateChangeListener : ParticipantListener {
    fun onEpochChange(previous: StateSnapshot, current: StateSnapshot)

    override fun onUpdate(controller: Any?) {
        val now = StateSnapshot((controller as? ParticipantController)?.joinedParticipants?.toList().orEmpty())
        onEpochChange(now, now)
    }
}

/** Listener of screen shares (the participants controller's screen-share events). */
interface ScreenShareListener : ParticipantListener {
    fun onScreenShareChanged(participant: ParticipantTile, active: Boolean)

    override fun onScreenShareStarted(participant: Any?) {
        if (participant is ParticipantTile) onScreenShareChanged(participant, true)
    }

    override fun onScreenShareEnded(participant: Any?) {
        if (participant is ParticipantTile) onScreenShareChanged(participant, false)
    }
}

/** The socket service of the client: `m` holds its connection listeners. */
class SocketListenerList {
    @JvmField
    val m = ArrayList<Any?>()
}

/** The controllers of a client (`ap2.a`): the listener hubs of the socket, self, participants and screen shares. */
class ControllerHub {
    @JvmField val R = ListenerHub<SocketStateListener>()
    @JvmField val p = SocketListenerList()
    @JvmField val f = ListenerHub<SelfEventListener>()
    @JvmField val k = ListenerHub<StateChangeListener>()
    @JvmField val B = ListenerHub<ScreenShareListener>()

    fun socketState(state: String) {
        R.each { it.onSocketStateChanged(state) }
        p.m.forEach { if (it !in R.listeners) (it as? SocketStateListener)?.onSocketStateChanged(state) }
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

/**
 * The RealtimeKit client (`ap2`). Each init starts a meeting session through the library's
 * ControllerInitializer (the participant-details API, the room socket, then the controllers'
 * setup, MeetingSetup); the local participant, the participants and the stage are the session's
 * controllers.
 */
class MeetingClient(@JvmField val config: d5) {
    /** The controllers. */
    @JvmField
    val a = ControllerHub()

    /** The client scope. */
    @JvmField
    val b: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmField
    var info: MeetingConfig? = null

    /** The meeting session of the last init. */
    @Volatile
    @JvmField
    var session: MeetingController? = null

    @JvmField
    val participants = RtkParticipants(this)

    @JvmField
    val stage = RtkStage(this)

    /** The local participant before any session has set up its controllers. */
    private val nobody = PeerState(b, "", "", "")

    init {
        WebRtcConfigurator.context = config.activity.applicationContext
    }

    /** The local participant. */
    fun a(): PeerState = session?.selfController?.peerState ?: nobody

    /** The participants. */
    fun b(): RtkParticipants = participants

    /** The stage. */
    fun c(): RtkStage = stage

    /** Starts a new meeting session for meeting: null, or the error the init gave. */
    suspend fun init(meeting: MeetingConfig): MeetingError? {
        info = meeting
        ApiClient.token = meeting.authToken
        val components = ComponentBag()
        components.context = config.activity
        val meta = MeetingMeta(MetaConfig(""), "", UUID.randomUUID().toString(), "", "", SyncMode.GROUP_CALL)
        var created: MeetingController? = null
        val connection = MediaConnection(ControllerCallbackHolder(SocketOwner { created!!.socketService() }))
        val infoListener = object : MeetingInfoListener {
            override fun updateMeetingInfo(info: RoomMeetingInfo) = AppLog.logDebug("MeetingClient::meeting::${info.title}")
        }
        val current = MeetingController(components, meta, connection, CoroutineScope(SupervisorJob() + Dispatchers.Default), infoListener, object : AbstractController() {})
        current.client = this
        created = current
        session = current
        val result = try {
            ControllerInitializer(meeting, current).invoke(b)
        } catch (e: Exception) {
            AppLog.error("MeetingClient::init failed", e)
            InitFailedError(1001, e.message ?: e.toString())
        }
        if (result is InitError) {
            current.release()
            return MeetingError(result.code, result.message)
        }
        return null
    }
}

/**
 * The setup of a meeting session's controllers once the init has the participant's details (the
 * library's own setup block is not in the app): the host (SFU) requests, the room socket's peer
 * requests, the participants, the local participant and the stage, with the permissions of the
 * participant's preset; the client's listener hubs are attached to them.
 */
object MeetingSetup {
    @JvmStatic
    fun build(session: MeetingController, participant: FeatureSet) {
        val client = session.client!!
        val socket = session.socketService()
        val preset = participant.preset
        val mode = try { SyncMode.valueOf(preset.config.viewType) } catch (e: IllegalArgumentException) { SyncMode.GROUP_CALL }
        val host = preset.config.host
        val permissions = SelfPermissions(
            StageFeature(preset.config.stageEnabled, preset.roomConfig.summary?.stageAccess ?: AccessState.NOT_ALLOWED),
            HostRole(host.canMuteAudio, host.canMuteVideo, host.canKickParticipant, host.canPinParticipant, host.canManageStage),
            preset.roomConfig.mediaPermissions ?: MediaPermissions(AccessState.NOT_ALLOWED, false),
        )
        val scope = session.controllerScope
        val hostController = HostController(socket)
        val participants = ParticipantController(
            ParticipantConfig(), null, hostController, Room({ session.meetingSession }, { session.selfController }), scope,
            ChangeSets(12), mode, RoomSocketHandler(socket), PeerRelations(),
        )
        val sessionConfig = SessionConfig(session.metaController().peerId, participant.id, participant.name, participant.picture, SessionPreset(preset.name, permissions))
        val media = LocalMediaManager(LocalMediaTypes.MediaConfig(client.config.eglBase), ConfigHolder2())
        media.components = MediaComponents(media, MediaHost(client.config.activity))
        sessionConfig.localMediaManager = media
        session.sessionConfig = SlushConnector(media)
        val roomInfo = object : MetaController {
            override val roomUuid: String get() = session.metaController().roomUuid ?: ""
            override fun syncMode(): SyncMode = mode
        }
        var stage: StageController? = null
        val stageState = object : StageStateListener {
            override fun onStateChanged(state: StageState) {
                session.selfController?.peerState?.stageStatus = StageStatus.fromState(state)
            }
        }
        val self = SelfController(session.permissionController!!, session.stateController(), roomInfo.roomUuid, media, sessionConfig,
            participants, roomInfo, hostController, socket, scope, Any(), stageState)
        self.peerState.customParticipantId = participant.customParticipantId
        participants.selfParticipant = self.peerState
        stage = StageController(ScopeProvider(scope), socket.socket, participants, self, media, BaseController(), mode,
            StageCoordinator(ContextHolder(scope.coroutineContext)))
        self.mediaController = SfuMedia(hostController, self, participants, client.a)
        session._selfController = self
        session.selfController = self
        session.participantController = participants
        session.stageController = stage
        session.hostController = hostController
        RoomPeerEvents.subscribe(socket, participants, self, client.participants.l.E, scope)
        socket.addConnectionListener { client.a.socketState(it) }
        client.a.f.attach(self)
        client.a.k.attach(participants)
        client.a.B.attach(participants)
    }
}

/**
 * The room socket's peer events for the participants controller (the library's socket handler is
 * not in the app): a peer joined or left, a peer's microphone went off or on, a peer's stage status
 * changed, who speaks (kept in the client's active list), and the local participant's removal.
 */
object RoomPeerEvents {
    @JvmStatic
    fun subscribe(socket: SockratesSocketService, participants: ParticipantController, self: SelfController, active: ActiveList, scope: CoroutineScope) {
        socket.subscribe(RequestCodes.codeOf(RequestKind.PEER_JOINED_BROADCAST), ByteChunkReceiver { _, _, payload ->
            participants.onParticipantsUpdated(listOf(PeerInfo.ADAPTER.decode(payload)))
        })
        socket.subscribe(RequestCodes.codeOf(RequestKind.PEER_LEFT_BROADCAST), ByteChunkReceiver { _, _, payload ->
            val peer = PeerInfo.ADAPTER.decode(payload)
            val left = participants.joinedParticipants.findFirst { it.id == peer.peer_id } ?: return@ByteChunkReceiver
            participants.joinedParticipants.items.remove(left)
            participants.dispatchWhenEnabled { it.onParticipantLeave(left) }
        })
        socket.subscribe(PeerMediaEvent.PEER_AUDIO_MUTED.code, ByteChunkReceiver { _, _, payload ->
            participants.onPeerAudioMuted(PeerInfo.ADAPTER.decode(payload).peer_id)
        })
        socket.subscribe(PeerMediaEvent.PEER_AUDIO_UNMUTED.code, ByteChunkReceiver { _, _, payload ->
            participants.onPeerAudioUnmuted(PeerInfo.ADAPTER.decode(payload).peer_id)
        })
        socket.subscribe(PeerMediaEvent.PEER_STAGE_STATUS.code, ByteChunkReceiver { _, _, payload ->
            val peer = PeerInfo.ADAPTER.decode(payload)
            participants.updatePeerState(peer.peer_id) { it.stageStatus = StageStatus.values()[peer.stage_type]; it.refresh() }
        })
        socket.subscribe(PeerMediaEvent.ACTIVE_SPEAKERS.code, ByteChunkReceiver { _, _, payload ->
            val speaking = RoomPeersInfoResponse.ADAPTER.decode(payload).peers.map { fv2(it.peer_id) }
            active.m.clear()
            active.m.addAll(speaking)
            scope.launch { participants.setSpeakingPeer(speaking.lastOrNull()?.a) }
        })
        socket.subscribe(SocketEvent.KICK.id, ByteChunkReceiver { _, _, _ -> scope.launch { self.removeFromMeeting(false) } })
    }
}

/**
 * The media (SFU) session of the local participant (the library's media controller is not in the
 * app): one send transport, and a producer per kind made and paused or resumed through the host
 * controller's SFU requests.
 */
class SfuMedia(
    private val host: HostController,
    private val self: SelfController,
    private val participants: ParticipantController,
    private val hub: ControllerHub,
) : MeetingSession {
    private var transportId: String? = null
    private val producers = HashMap<String, String>()

    /** Creates the send transport; true once media is connected. */
    suspend fun connect(): Boolean {
        val transport = host.createWebRtcTransport(CreateTransportRequest(false, null)) ?: return false
        transportId = transport.transport_id
        hub.mediaConnected()
        return true
    }

    private suspend fun produce(kind: String, on: Boolean): Boolean {
        val transport = transportId ?: return false
        val producer = producers[kind]
        if (producer != null) {
            host.toggleProducer(ProducerToggleRequest(producer, !on, UnknownFields.EMPTY))
            return true
        }
        if (!on) return true
        val created = host.produce(ProducerCreateRequest(kind, false, false, null, UUID.randomUUID().toString(), null, null, transport)) ?: return false
        producers[kind] = created.producer_id
        return true
    }

    override suspend fun enableAudio(): Boolean {
        if (!produce("audio", true)) return false
        self.peerState.audioEnabled = true
        self.dispatchAction(ActionKind(29))
        participants.onSelfAudioUpdated(self.peerState)
        return true
    }

    override suspend fun disableAudio(): Boolean {
        if (!produce("audio", false)) return false
        self.peerState.audioEnabled = false
        self.dispatchAction(ActionKind2(0))
        participants.onSelfAudioUpdated(self.peerState)
        return true
    }

    override suspend fun enableVideo(): Boolean = produce("video", true)

    override suspend fun disableVideo(): Boolean = produce("video", false)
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

/** The participants of the meeting (`ap2.b()`): the session's participants controller. */
class RtkParticipants(private val client: MeetingClient) {
    @JvmField val n = BroadcastSocket()
    @JvmField val m: CoroutineScope = client.b
    @JvmField val l = ma2()

    /** The joined participants. */
    fun t(): List<ParticipantTile> = client.session?.participantController?.joinedParticipants?.toList().orEmpty()

    /** Sends a broadcast of type with data (JSON) to the room over the room socket. */
    suspend fun broadcast(type: String, data: Map<String, Any?>) {
        val socket = client.session?.socketService() ?: return
        val payload = org.json.JSONObject(data).toString()
        socket.send(BroadcastKind.BROADCAST_MESSAGE.code, RoomMessage.ADAPTER.encode(RoomMessage(type, payload.encodeUtf8())))
    }
}

/** The stage context (`stage.k`): `s` is the local participant. */
class StageContext(private val client: MeetingClient) {
    val s: PeerState get() = client.a()
}

/** A meeting scope over a coroutine scope. */
class ScopeOf(scope: CoroutineScope) : MeetingScope, CoroutineScope by scope

/** The stage (`ap2.c()`): the session's stage controller. */
class RtkStage(private val client: MeetingClient) {
    val j: SyncMode get() = client.session?.selfController?.selfType ?: SyncMode.GROUP_CALL
    @JvmField val k = StageContext(client)
    @JvmField val l: CoroutineScope = client.b

    /** The session's stage controller. */
    val controller: StageController get() = client.session!!.stageController!!

    /** grantAccess (the library's RealtimeKitStage.grantAccess): the grant is launched, or an error comes back. */
    fun Z(ids: List<String>): StageError? = GrantAccessHandler(j, controller, ScopeOf(l)).grantAccess(ids)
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
