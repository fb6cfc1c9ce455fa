/*
 * Stand-ins for the live-room client library's meeting session and what its init
 * (ControllerInitializer) works with: the session and its meta data, the API client and the
 * participant-details reply it parses (kotlinx-serialization models), the permission and preset
 * models built from it, the init errors, the connection pieces and the numbered suspend blocks the
 * init starts.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.Serializable
import realtimekit.org.webrtc.NetworkChangeDetector
import realtimekit.org.webrtc.NetworkMonitor

/** The context the session's components hold: the activity the client was built with. */
typealias App = android.content.Context

/** A started fetch whose result init awaits (kotlinx Deferred). */
typealias JobAwaiter = Deferred<Any?>

/** Whether a participant may do something. */
typealias Permission = AccessState

/** The session's dispatchers. */
object SdkDispatchers {
    @JvmField
    val io = Dispatchers.IO
}

// ---- the participant-details reply ----------------------------------------------------------

@Serializable
class ApiError(val message: String? = null)

@Serializable
class ProducePermission(val canProduce: String = "NOT_ALLOWED")

@Serializable
class MediaPermissionsDto(
    val video: ProducePermission = ProducePermission(),
    val audio: ProducePermission = ProducePermission(),
    val screenShare: ProducePermission = ProducePermission(),
)

@Serializable
class VideoFlagsDto(val enabled: Boolean = false, val editable: Boolean = false, val options: List<String> = emptyList())

@Serializable
class AudioFlagsDto(val enabled: Boolean = false, val syncEnabled: Boolean = false, val stereoEnabled: Boolean = false)

@Serializable
class PublicChatDto(val canSend: Boolean = false, val canSendFiles: Boolean = false, val canSendVideos: Boolean = false)

/** The private-chat part of a preset's chat permissions. */
@Serializable
class PrivateChatPart(
    @JvmField val canSend: Boolean = false,
    @JvmField val canSendText: Boolean = false,
    @JvmField val canSendFiles: Boolean = false,
    @JvmField val canReceiveMessages: Boolean = false,
)

@Serializable
class ChatDto(val publicChat: PublicChatDto = PublicChatDto(), val privateChat: PrivateChatPart = PrivateChatPart())

@Serializable
class FeaturesDto(
    val quickReactionsEnabled: Boolean = false,
    val textChatEnabled: Boolean = false,
    val commonAreaEnabled: Boolean = false,
)

/** The permissions part of a preset. */
@Serializable
class PermissionsDto(
    val hiddenParticipant: Boolean? = null,
    val media: MediaPermissionsDto = MediaPermissionsDto(),
    val stageAccess: String? = null,
    val isPinned: Boolean = false,
    val isPresent: Boolean = false,
    val raiseHand: Boolean? = null,
    val presetStatus: String = "NONE",
    val isPresetStatusApproved: Boolean? = null,
    val preferredDisplayName: String? = null,
    val speakersEnabled: Boolean = true,
    val pinnedById: String? = null,
    val microphoneEnabled: Boolean = false,
    val producing: Boolean = false,
    val waitingRoomType: String? = null,
    val canPresent: Boolean = false,
    val isPreloadMeetingRequired: Boolean = false,
    val video: VideoFlagsDto = VideoFlagsDto(),
    val audio: AudioFlagsDto = AudioFlagsDto(),
    val chat: ChatDto = ChatDto(),
    val livestream: Boolean = false,
    val features: FeaturesDto = FeaturesDto(),
    val presetType: String = "DEFAULT",
)

@Serializable
class VideoConfigDto(val quality: String = "", val frameRate: Int = 0, val simulcast: Boolean = false)

@Serializable
class MediaConfigDto(val video: VideoConfigDto = VideoConfigDto())

@Serializable
class ScreenShareDto(val maxCount: Int = 1)

/** What a host of the preset may do to other participants. */
@Serializable
class HostPermissionsDto(
    val canMuteAudio: Boolean = false,
    val canMuteVideo: Boolean = false,
    val canKickParticipant: Boolean = false,
    val canPinParticipant: Boolean = false,
    val canManageStage: Boolean = false,
)

/** The config part of a preset. */
@Serializable
class PresetConfig(
    val viewType: String = "GROUP_CALL",
    val media: MediaConfigDto = MediaConfigDto(),
    val screenShare: ScreenShareDto = ScreenShareDto(),
    val stageEnabled: Boolean = false,
    val host: HostPermissionsDto = HostPermissionsDto(),
)

@Serializable
class DesignTokensDto(
    val colors: Map<String, String> = emptyMap(),
    val borders: Map<String, String> = emptyMap(),
    val theme: String? = null,
)

@Serializable
class PresetUiDto(val designTokens: DesignTokensDto = DesignTokensDto())

@Serializable
class PresetDto(
    val name: String = "",
    val config: PresetConfig = PresetConfig(),
    val permissions: PermissionsDto = PermissionsDto(),
    val ui: PresetUiDto = PresetUiDto(),
)

@Serializable
class ParticipantDto(
    val id: String = "",
    val name: String? = null,
    val picture: String? = null,
    val customParticipantId: String? = null,
    val clientSpecificId: String? = null,
)

@Serializable
class MeetingDto(val title: String? = null)

@Serializable
class ParticipantDetailsDto(
    val preset: PresetDto? = null,
    val participant: ParticipantDto = ParticipantDto(),
    val meeting: MeetingDto = MeetingDto(),
)

/** The participant-details reply: success, the details, or the error. */
@Serializable
class ParticipantInfoResult(
    val success: Boolean = false,
    val data: ParticipantDetailsDto? = null,
    val error: ApiError? = null,
)

// ---- models built from it ---------------------------------------------------------------------

enum class PresetStatus { NONE, PENDING, APPROVED, REJECTED }

enum class PresetType { DEFAULT, WEBINAR, LIVESTREAM, AUDIO_ROOM, GROUP_CALL }

class ParticipantSummary(
    val isPinned: Boolean,
    val isPresent: Boolean,
    val raiseHand: Boolean,
    val presetStatus: PresetStatus,
    val isPresetStatusApproved: Boolean,
    val isHiddenParticipant: Boolean,
    val stageAccess: Permission,
    val preferredDisplayName: String?,
)

class ParticipantDevices(
    val speakersEnabled: Boolean,
    val pinnedById: String?,
    val microphoneEnabled: Boolean,
    val producing: Boolean,
    val waitingRoomType: String?,
    val canPresent: Boolean,
    val isPreloadMeetingRequired: Boolean,
)

class VideoFlags(val enabled: Boolean, val editable: Boolean, val options: List<String>)

class AudioFlags(val enabled: Boolean, val syncEnabled: Boolean, val stereoEnabled: Boolean)

class ChatPermissions(val canSend: Boolean, val canSendFiles: Boolean, val canSendVideos: Boolean, val producing: Boolean)

class ParticipantExtra(val quickReactionsEnabled: Boolean, val textChatEnabled: Boolean, val commonAreaEnabled: Boolean)

class ScreenShareConfig(val maxCount: Int)

class DesignToken(val colors: Map<String, String>, val borders: Map<String, String>, val theme: String?)

class PresetInfo(
    val config: PresetConfig,
    val name: String,
    val type: PresetType,
    val screenShare: ScreenShareConfig,
    val roomConfig: RoomConfig,
    val designToken: DesignToken,
) {
    override fun toString(): String = "PresetInfo(name=$name, type=$type)"
}

/** The local participant as the participant-details reply gives it. */
class FeatureSet(
    val id: String,
    val name: String,
    val picture: String?,
    val customParticipantId: String?,
    val clientSpecificId: String?,
    val preset: PresetInfo,
)

/** Device and meeting details sent with uploaded logs. */
class LogDeviceInfo(
    val peerId: String,
    val roomId: String,
    val meetingId: String,
    val userId: String,
    val sdkVersion: String,
    val isMobile: Boolean,
    val deviceDescription: String,
    val deviceName: String,
    val platform: String,
    val sdkType: String,
    val batteryLevel: String,
    val osVersion: String,
    val networkType: String?,
    val extra: String?,
)

enum class LogUploadPolicy { STANDARD, NONE }

/** The meeting as its info listener is told. */
class RoomMeetingInfo(
    val meetingId: String,
    val title: String,
    val description: String,
    val meetingType: String,
    val designToken: DesignToken?,
)

interface MeetingInfoListener {
    fun updateMeetingInfo(info: RoomMeetingInfo)
}

// ---- init errors -----------------------------------------------------------------------------

open class InitError(val code: Int, val message: String) {
    override fun toString(): String = "${javaClass.simpleName}($code, $message)"
}

class InvalidBaseUrlError(code: Int, message: String) : InitError(code, message)

class InitFailedError(code: Int, message: String) : InitError(code, message)

class UnauthorizedError(code: Int, message: String) : InitError(code, message)

object ResultMessages {
    /** Why a request failed, in words. */
    @JvmStatic
    fun describe(failure: Failure): String = when (failure) {
        is StatusFailure -> "HTTP ${failure.statusCode}${failure.body?.let { ": $it" } ?: ""}"
        is ExceptionFailure -> failure.exception.message ?: failure.exception.toString()
        is ThrowableFailure -> failure.exception.message ?: failure.exception.toString()
        else -> failure.error?.toString() ?: "unknown error"
    }
}

// ---- the API client ----------------------------------------------------------------------------

/** The meeting service's HTTP API for one meeting. */
class ApiClient(val baseDomain: String, val orgId: String, val meetingId: String) {
    /** The participant's auth token for the API's requests (the token of the client's last init). */
    var authToken: String = token

    companion object {
        /** The auth token the client was last initialised with. */
        @Volatile
        @JvmField
        var token: String = ""
    }

    @Suppress("UNCHECKED_CAST")
    private val client = HttpClient(OkHttp) {
        (ConfigurePluginsFunction(13) as (HttpClientConfig<*>) -> Unit)(this)
    }

    /** The local participant's details and preset. */
    suspend fun participantInfo(): ApiResult = try {
        val response: HttpResponse = client.get("https://$baseDomain/v2/internals/participant-details") {
            header("Authorization", "Bearer $authToken")
            header("x-org-id", orgId)
        }
        if (response.status.isSuccess()) {
            Success(response.body<ParticipantInfoResult>())
        } else {
            StatusFailure(response.status.value, null)
        }
    } catch (e: Exception) {
        ExceptionFailure(e)
    }
}

// ---- the session ---------------------------------------------------------------------------------

/** The session's parts, set while it starts. */
class ComponentBag {
    var owner: Any? = null
    var state: Any? = null
    var handler: Any? = null
    var context: Any? = null
    var node: Any? = null
    var listener: Any? = null

    /** The context store (made on first use from the context). */
    fun storage(): ContextStore = (state as? ContextStore) ?: ContextStore(context).also { state = it }

    /** The store, under the name the permission controller reads its host context through (H7). */
    fun permissionNames(): ContextStore = storage()
}

class ContextStore(val context: Any?)

/** The meeting's configuration as the session keeps it. */
class MetaConfig(val orgId: String, var meetingTitle: String? = null, var meetingDescription: String? = null)

/** What the session knows about its meeting and the local peer. */
class MeetingMeta(
    val config: MetaConfig,
    val meetingId: String,
    val peerId: String,
    val roomId: String,
    val userId: String,
    private val type: SyncMode,
) {
    /** The room's id once the room is joined (null before). */
    @JvmField
    var roomUuid: String? = null
    var designToken: DesignToken? = null
    var participant: FeatureSet? = null
    var sfuUtils: SfuUtils? = null
    var mediaConnection: MediaConnection? = null
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun meetingType(): SyncMode = type

    /** The meeting's type as the session reports it. */
    fun getCallType(): SelfType = SelfType.valueOf(type.name)
}

class SfuUtils {
    var metaCallback: Any? = null
}

/** Whose socket the media connection follows (the session's, once the init made it). */
class SocketOwner(private val service: () -> SockratesSocketService) {
    fun socketService(): SockratesSocketService = service()
}

class ControllerCallbackHolder(val controller: SocketOwner)

/** The media connection: reconnecting while the socket is back but media is not. */
class MediaConnection(val controllerCallback: ControllerCallbackHolder) {
    var reconnecting = false
    var metaListener: Any? = null
}

/** A meeting session and its controllers. */
open class MeetingController(
    val components: ComponentBag,
    val _metaController: MeetingMeta,
    val mediaConnection: MediaConnection,
    val controllerScope: CoroutineScope,
    val meetingInfoListener: MeetingInfoListener,
    private val state: AbstractController,
) {
    var _apiClient: ApiClient? = null
    var permissionController: PermissionController? = null
    var sockratesSocketService: SockratesSocketService? = null
    var _selfController: SelfController? = null

    @JvmField
    var selfController: SelfController? = null
    var _roomNodeController: Any? = null
    val _sfuUtils = SfuUtils()

    /** The SFU session, once media is set up. */
    @JvmField
    var meetingSession: MediaController? = null

    /** The session's connector to its media settings. */
    @JvmField
    var sessionConfig: SlushConnector? = null

    /** The call-stats reporter (set when the session is built). */
    @JvmField
    var callStatsClient: CallStatsClient? = null

    /** The connected-meetings controller (set when the session is built). */
    var connectedMeetingsController: ConnectedMeetingsController? = null

    /** The client the session belongs to, and the controllers its setup made. */
    @JvmField
    var client: MeetingClient? = null
    @JvmField
    var participantController: ParticipantController? = null
    @JvmField
    var stageController: StageController? = null
    @JvmField
    var hostController: HostController? = null

    fun socketService(): SockratesSocketService = sockratesSocketService!!

    fun metaController(): MeetingMeta = _metaController

    fun getMetaController(): MeetingMeta = _metaController

    fun getSelfController(): SelfController? = selfController ?: _selfController

    fun stateController(): AbstractController = state

    /** Ends the session's work. */
    open fun release() {
        controllerScope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
    }
}

// ---- callbacks and handlers the init installs ---------------------------------------------------

/** Logs an uncaught exception, then hands it to the handler that was there before. */
class CrashReportingHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        AppLog.error("Uncaught exception on ${thread.name}", error)
        previous?.uncaughtException(thread, error)
    }
}

/** The session's events for its state listeners (kind 0 init failed, 1 init done). */
class ControllerAction(val session: MeetingController, val kind: Int) : Callback {
    override fun invoke(listener: Any?): Any? {
        (listener as? SessionStateListener)?.onSessionStateChanged(kind)
        return Unit
    }
}

interface SessionStateListener {
    fun onSessionStateChanged(kind: Int)
}

/** A session callback (kind 7: an error of a part). */
class ControllerCallback(val session: MeetingController, val kind: Int) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        AppLog.logError("Controller::error::$error")
    }
}

/** The handlers of the session's parts. */
class PrimaryHandler(val components: ComponentBag, val onError: ControllerAction)

class SecondaryHandler(val components: ComponentBag, val onError: ControllerCallback)

/** A callback that keeps its target (kind as the library numbers it). */
class TaggedCallback(val kind: Int, val target: Any?)

/** Told of the socket's state (kind 0/1: the media connection, 2: the session). */
class MediaConnectionListener(val kind: Int, val owner: Any?) : ConnectionStateListener {
    override fun onConnectionStateChanged(state: String) {
        if (kind == 0 && owner is MediaConnection) owner.reconnecting = state != "CONNECTED"
    }
}

/** Run when the socket reconnects (kind 0) or the network changes (kind 1). */
class MediaConnectionCallback(val connection: MediaConnection, val kind: Int) : () -> Unit {
    override fun invoke() {
        connection.reconnecting = kind == 0
    }
}

/** Tells the media connection of network changes. */
class NetworkObserver(private val callback: MediaConnectionCallback) : NetworkMonitor.NetworkObserver {
    override fun onConnectionTypeChanged(connectionType: NetworkChangeDetector.ConnectionType) {
        callback()
    }
}

/** The SFU's callback into the meta controller (kind 1). */
class SfuMetaCallback(val kind: Int, val meta: MeetingMeta)

/** Peer events on the room socket. */
enum class PeerEvent { PEER_JOINED_BROADCAST, PEER_LEFT_BROADCAST }

object EventCodes {
    @JvmStatic
    fun codeOf(event: PeerEvent): Int = RequestCodes.codeOf(RequestKind.valueOf(event.name))
}

/** The room's broadcasts as a flow of the latest one. */
class StateStream(initial: Any?) : Flow<Any?> by MutableStateFlow(initial)

object StateStreams {
    @JvmStatic
    fun create(initial: Any?): StateStream = StateStream(initial)
}

/** Receives the room's broadcast messages (kind 1). */
class BroadcastHandler(val kind: Int, val scope: CoroutineScope, val components: ComponentBag) : ByteChunkReceiver {
    override fun receive(id: String, event: Int, payload: ByteArray) {
        AppLog.logDebug("BroadcastHandler::receive::$event")
    }
}

/** Uploads the logger's buffered logs (kind 2); the stand-in service keeps none, so it ends. */
class LogUploadTask(val kind: Int, completion: Continuation<*>?, val arity: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLog.logDebug("LogUploadTask::upload::policy=${AppLog.uploadPolicy}")
    }
}

/**
 * The session's connector to its media settings: it keeps the local media manager and reloads
 * the settings on refresh.
 */
class SlushConnector(private val mediaManager: LocalMediaManager) {
    @Volatile
    var refreshes = 0
        private set

    fun getLocalMediaManager(): LocalMediaManager = mediaManager

    /** Reloads the session's media settings. */
    fun refresh() {
        refreshes++
    }
}
