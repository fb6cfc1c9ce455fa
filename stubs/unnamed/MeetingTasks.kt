// Stand-in for the RealtimeKit client library's suspend tasks (generated suspend lambdas in the
// obfuscated build: `l7` init/join, `n7` leave/broadcast, `b6` enable audio/video, `gv2` disable
// audio, `hd` select camera, `ev2` host disable audio/video, `gw2` stage grant/kick, `uw2` stage
// join/request) and its stage errors. Each works on the in-memory MeetingClient state.
package unnamed

import java.util.UUID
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
                client.info = meeting
                val id = UUID.randomUUID().toString()
                client.self = PeerState(client.b, id, id, "")
                client.self.i.b = meeting.enableAudio
                client.self.i.c = meeting.enableVideo
                client.a.socketState("CONNECTED")
                onSuccess()
            }
            else -> {
                if (client.info == null) return onError(JoinRoomFailed("Client is not initialized"))
                client.connected = true
                client.self.session.isReady = true
                client.a.mediaConnected()
                onSuccess()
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
                val current = client!!
                current.connected = false
                current.self.session.isReady = false
                current.participants.joined.clear()
                current.a.socketState("DISCONNECTED")
                onSuccess!!()
            }
            else -> participants!!.n.sent.add(type!! to data!!)
        }
    }
}

/** Enable audio (kind 27) or video (kind 28) of the local participant. */
class SelfMediaTask(private val self: PeerState, private val callback: (Nothing) -> Unit, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    @Suppress("UNCHECKED_CAST")
    override suspend fun run(scope: CoroutineScope) {
        val done = callback as (Any?) -> Unit
        if (kind == 27) {
            if (self.w.e.b != AccessState.ALLOWED) return done(AudioPresetPermissionDenied)
            self.i.b = true
        } else {
            if (!self.w.e.d) return done(VideoPresetPermissionDenied(2200, "User does not have permission to share video in the meeting."))
            self.i.c = true
        }
        done(null)
    }
}

/** Disable audio of the local participant (kind 0). */
class gv2(private val self: PeerState, private val callback: (AudioError?) -> Unit, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        self.i.b = false
        callback(null)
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
        if (kind == 0) participant.i.b = false else participant.i.c = false
    }
}

/** Stage: grant access (kind 2) or kick (kind 3) the given peers. */
class gw2(private val stage: RtkStage, private val ids: List<String>, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        val status = if (kind == 2) StageStatus.ACCEPTED_TO_JOIN_STAGE else StageStatus.OFF_STAGE
        val self = stage.k.s
        if (self.a in ids) self.m = status
        stage.participants().filter { it.a in ids }.forEach { it.m = status }
    }
}

/** Stage: join (kind 0) or request access (kind 1) for the local participant. */
class uw2(private val stage: RtkStage, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        val self = stage.k.s
        self.m = if (kind == 0) StageStatus.ON_STAGE else StageStatus.REQUESTED_TO_JOIN_STAGE
    }
}
