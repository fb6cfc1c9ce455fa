/*
 * Stand-ins for the live-room client library's waiting-room pieces: the waitlist source (the
 * service's waiting-room API), the participants it lists, the waitlisted participant model, the
 * room configuration the controllers read, and the library's small suspend blocks and events
 * that WaitlistController starts (each a numbered lambda of the library, as the decompiled
 * callers name them).
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/** A waitlisted participant as the waiting-room API lists it. */
data class TaggedParticipant(
    val id: String,
    val userId: String,
    val name: String,
    val picture: String?,
    val customParticipantId: String?,
    val clientSpecificId: String?,
)

/** The waiting-room API. */
interface WaitlistSource {
    /** The current waitlist. */
    suspend fun fetchWaitlist(): List<TaggedParticipant>

    /** Sends the whole waitlist each time it changes, until the channel closes. */
    suspend fun watchWaitlist(channel: ProducerScope<List<TaggedParticipant>>)
}

/** What a host may do. */
class HostPermissions(
    val acceptWaitingRequests: Boolean = false,
    val acceptStageRequests: Boolean = false,
    val canKickParticipant: Boolean = false,
    val canPinParticipant: Boolean = false,
)

/** The room's configuration as the controllers read it. */
class RoomConfig(val hostPermissions: HostPermissions) {
    var summary: ParticipantSummary? = null
    var devices: ParticipantDevices? = null
    var video: VideoFlags? = null
    var audio: AudioFlags? = null
    var mediaPermissions: MediaPermissions? = null
    var publicChat: ChatPermissions? = null
    var privateChat: PrivateChatPermissions? = null
    var livestream: LivestreamPermissions? = null
    var features: ParticipantExtra? = null
    var presetConfig: PresetConfig? = null

    /** As the meeting init builds it from the participant details (no host rights given there). */
    constructor(
        summary: ParticipantSummary,
        devices: ParticipantDevices,
        video: VideoFlags,
        audio: AudioFlags,
        mediaPermissions: MediaPermissions,
        publicChat: ChatPermissions,
        privateChat: PrivateChatPermissions,
        livestream: LivestreamPermissions,
        features: ParticipantExtra,
        presetConfig: PresetConfig,
    ) : this(HostPermissions()) {
        this.summary = summary
        this.devices = devices
        this.video = video
        this.audio = audio
        this.mediaPermissions = mediaPermissions
        this.publicChat = publicChat
        this.privateChat = privateChat
        this.livestream = livestream
        this.features = features
        this.presetConfig = presetConfig
    }
}

/** What a controller is created for: the room it serves. */
class RoomContext(val roomConfig: RoomConfig)

/** Where a waiting-room request stands. */
data class RequestState(val accepted: Boolean, val rejected: Boolean)

/** A participant in the waiting room. */
class WaitlistEntry(
    id: String,
    userId: String,
    customParticipantId: String?,
    val picture: String?,
    val isHost: Boolean,
    name: String,
    val requestState: RequestState,
    val clientSpecificId: String,
    val hostPermissions: HostPermissions,
    val owner: ParticipantController?,
    val sfuSocketHandler: HostController?,
) : ParticipantTile(id, userId, name, owner?.updateScope ?: kotlinx.coroutines.MainScope()) {
    init {
        this.customParticipantId = customParticipantId
    }

    /** Whether the request is still open. */
    val active: Boolean get() = !requestState.accepted && !requestState.rejected
}

/** A change of the waitlist as the room socket reports it. */
class ParticipantUpdate(val entries: List<WaitlistEntry>)

/**
 * The waitlist stream's block (kind 9): forwards each new waitlist from the source into the
 * flow's channel.
 */
class WaitlistStream(
    private val source: WaitlistSource,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (ProducerScope<List<TaggedParticipant>>) -> Unit {
    override suspend fun invoke(channel: ProducerScope<List<TaggedParticipant>>) {
        source.watchWaitlist(channel)
    }
}

/**
 * The session's numbered fetch blocks: 9 takes a new waitlist over (owner WaitlistController), 1
 * loads the session's past events for the base domain (the stand-in service keeps none), 11 takes
 * a room broadcast (the meta controller only logs it).
 */
class ParticipantFetch(
    private val owner: Any?,
    private val arg: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    constructor(owner: Any?, completion: Continuation<*>?, kind: Int) : this(owner, null, completion, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): Any? {
        when (kind) {
            9 -> (owner as WaitlistController).updateWaitlist(value as List<TaggedParticipant>)
            11 -> AppLog.logDebug("MetaController::broadcast::$value")
            else -> return null
        }
        return Unit
    }
}

/**
 * The numbered waitlist blocks: 6 refetches the waitlist of a host (owner WaitlistController),
 * 3 is the init's waitlist fetch (the waitlist controller fetches it once the socket is up).
 */
class WaitlistFetch(
    private val owner: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        if (kind == 6) (owner as WaitlistController).prefetchWaitlistIfHost()
        return null
    }
}

/**
 * The init's numbered connect blocks: 1 fetches the participant details (owner ApiClient), 0
 * connects the session's socket (owner MeetingController) and gives null or the InitError.
 */
class ConfigFetch(
    private val owner: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? = when (kind) {
        1 -> (owner as ApiClient).participantInfo()
        else -> try {
            (owner as MeetingController).socketService().socket.connect()
            null
        } catch (e: Exception) {
            AppLog.error("Controller.init::socket connect failed", e)
            InitFailedError(1003, e.message ?: "Socket connection failed")
        }
    }
}

/**
 * The init's setup block (kind 2): waits for the events and waitlist fetches started before, then
 * sets up the session's controllers for the participant (MeetingSetup).
 */
class Pipeline(
    private val session: MeetingController,
    private val participant: FeatureSet,
    private val events: JobAwaiter,
    private val waitlist: JobAwaiter,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        events.await()
        waitlist.await()
        MeetingSetup.build(session, participant)
        AppLog.logDebug("Controller.init::setup done for ${participant.id}")
        return Unit
    }
}

/** A change of the waitlist for the controller's listeners (17 an entry left, 19 one joined). */
class WaitlistEvent(val kind: Int) : Callback {
    override fun invoke(listener: Any?): Any? {
        (listener as? WaitlistListener)?.notifyChanged()
        return Unit
    }
}

/** The participants that listeners follow; guarded by the registry itself. */
object ListenerRegistry {
    @JvmField
    val listeners: MutableCollection<Subscription> = LinkedHashSet()
}

/** Events for the participant controller's listeners (kind 2: the waitlist changed). */
class Listener(val kind: Int, val owner: Any?) : Callback {
    /** The registry of followed participants, made on first use. */
    @JvmField
    val lazyRegistry: Lazy<ListenerRegistry> = lazy { ListenerRegistry }

    override fun invoke(listener: Any?): Any? {
        (listener as? ParticipantListener)?.onUpdate(owner)
        return Unit
    }
}
