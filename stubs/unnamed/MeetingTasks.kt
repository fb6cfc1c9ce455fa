// Stand-in for the RealtimeKit client library's suspend tasks (generated suspend lambdas in the
// obfuscated build: `l7` init/join, `n7` leave/broadcast, `b6` enable audio/video, `gv2` disable
// audio, `hd` select camera, `ev2` host disable audio/video, `gw2` stage grant/kick, `uw2` stage
// join/request). Each runs the library's own controller call of the client's meeting session
// (ControllerInitializer, SelfController, StageController, HostController).
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Client init (kind 3) and room join (kind 4). */
class l7 private constructor(
    private val info: MeetingConfig?,
    private val client: MeetingClient,
    private val onSuccess: () -> Unit,
    private val onError: (MeetingError) -> Unit,
    private val kind: Int,
) : SdkTask() {
    constructor(info: MeetingConfig, client: MeetingClient, onSuccess: () -> Unit, onError: (MeetingError) -> Unit, continuation: Continuation<*>?, kind: Int) :
        this(info, client, onSuccess, onError, kind)

    constructor(client: MeetingClient, onSuccess: () -> Unit, onError: (MeetingError) -> Unit, continuation: Continuation<*>?, kind: Int) :
        this(null, client, onSuccess, onError, kind)

    override suspend fun run(scope: CoroutineScope) {
        when (kind) {
            3 -> {
                val meeting = info!!
                if (meeting.authToken.isBlank()) return onError(InvalidAuthToken())
                val error = client.init(meeting)
                if (error != null) onError(error) else onSuccess()
            }
            else -> {
                val self = client.session?.selfController ?: return onError(JoinRoomFailed("Client is not initialized"))
                try {
                    self.joinSocketRoom()
                } catch (e: Exception) {
                    return onError(JoinRoomFailed(e.message))
                }
                self.markRoomJoined()
                self.peerState.session.isReady = true
                if ((self.mediaController as SfuMedia).connect()) onSuccess() else onError(JoinRoomFailed("Media transport could not be created"))
            }
        }
    }
}

/** Leave (kind 11) and participants broadcast (kind 12). */
class n7 private constructor(
    private val client: MeetingClient?,
    private val participants: RtkParticipants?,
    private val onSuccess: (() -> Unit)?,
    private val onError: ((MeetingError) -> Unit)?,
    private val type: String?,
    private val data: Map<String, Any?>?,
    private val kind: Int,
) : SdkTask() {
    constructor(client: MeetingClient, onSuccess: () -> Unit, onError: (MeetingError) -> Unit, continuation: Continuation<*>?, kind: Int) :
        this(client, null, onSuccess, onError, null, null, kind)

    constructor(participants: RtkParticipants, type: String, data: Map<String, Any?>, continuation: Continuation<*>?, kind: Int) :
        this(null, participants, null, null, type, data, kind)

    override suspend fun run(scope: CoroutineScope) {
        when (kind) {
            11 -> {
                val session = client!!.session
                if (session != null) {
                    session.selfController?.release()
                    try {
                        session.socketService().disconnect()
                    } catch (e: Exception) {
                        AppLog.error("MeetingClient::leave::socket disconnect failed", e)
                    }
                    session.selfController?.mediaHolder?.dispose()
                    session.release()
                    client.session = null
                }
                onSuccess!!()
            }
            else -> participants!!.broadcast(type!!, data!!)
        }
    }
}

/** Enable audio (kind 27) or video (kind 28) of the local participant. */
class SelfMediaTask(private val self: PeerState, private val callback: (Nothing) -> Unit, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    @Suppress("UNCHECKED_CAST")
    override suspend fun run(scope: CoroutineScope) {
        val done = callback as (Any?) -> Unit
        val controller = self.controller ?: return done(if (kind == 27) AudioOperationFailed(null) else VideoOperationFailed(null))
        val result = if (kind == 27) controller.enableAudio() else controller.enableVideo()
        done((result as? Failure)?.error)
    }
}

/** Disable audio of the local participant (kind 0). */
class gv2(private val self: PeerState, private val callback: (AudioError?) -> Unit, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        val controller = self.controller ?: return callback(AudioOperationFailed(null))
        callback((controller.disableAudio() as? Failure)?.error as AudioError?)
    }
}

/** Select a camera of the local participant (kind 15). */
class hd(private val self: PeerState, private val camera: VideoDevice, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        self.selectedVideoDevice = camera
    }
}

/** Host: disable a participant's audio (kind 0) or video (kind 1). */
class ev2(private val participant: ParticipantTile, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        val host = (participant as? Subscription)?.host ?: return
        if (kind == 0) host.muteAudio(participant.id) else host.muteVideo(participant.id)
    }
}

/** Stage: grant access (kind 2) or kick (kind 3) the given peers. */
class gw2(private val stage: RtkStage, private val ids: List<String>, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        if (kind == 2) stage.controller.grantAccess(ids) else stage.controller.kick(ArrayList(ids))
    }
}

/** Stage: join (kind 0) or request access (kind 1) for the local participant. */
class uw2(private val stage: RtkStage, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        if (kind == 0) stage.controller.join() else stage.controller.requestAccess()
    }
}
