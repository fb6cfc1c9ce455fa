// Stand-in for the RealtimeKit client library's controller base and the self/stage models its
// controllers (SelfController, StageController) work with: the listener base every controller
// extends, the lifecycle interface, the session config, the socket event ids, the self-event
// actions and the room-join Wire messages. Only the members the controllers call are here.
package unnamed

import com.squareup.wire.ProtoAdapter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okio.ByteString

/** Options of a media permission request. */
class MediaRequestOptions(@JvmField val audio: Boolean, @JvmField val video: Boolean)

/** The device permissions, under the name the controllers use. */
typealias Permission2 = DevicePermission

/** What the room join told about this peer's stage. */
class RoomSnapshot(@JvmField val stageStatus: StageStatus?)

object StageStatusMapper {
    @JvmStatic
    fun toStageStatus(roomInfo: RoomSnapshot): StageStatus = roomInfo.stageStatus ?: StageStatus.OFF_STAGE
}

/** Listener of the stage state of the local participant. */
interface StageStateListener {
    fun onStateChanged(state: StageState)
}

/** A generation counter: a stale job sees a newer value and cancels itself. */
class Generation {
    @Volatile
    @JvmField
    var value = 0

    fun increment() {
        updater.incrementAndGet(this)
    }

    companion object {
        @JvmField
        val updater: AtomicIntegerFieldUpdater<Generation> = AtomicIntegerFieldUpdater.newUpdater(Generation::class.java, "value")
    }
}

/** Holds the current job; swapped atomically. */
class JobHolder {
    @Volatile
    @JvmField
    var value: Job? = null

    companion object {
        @JvmField
        val updater: AtomicReferenceFieldUpdater<JobHolder, Job> = AtomicReferenceFieldUpdater.newUpdater(JobHolder::class.java, Job::class.java, "value")
    }
}

/** Lock guarding the self state. */
class StateLock

/** The media side of the meeting (media controller): turns local audio and video on and off. */
interface MeetingSession {
    suspend fun enableAudio(): Boolean
    suspend fun disableAudio(): Boolean
    suspend fun enableVideo(): Boolean
    suspend fun disableVideo(): Boolean
}

/** The meeting's room info. */
interface MetaController {
    val roomUuid: String
    fun syncMode(): SyncMode
}

/** The preset of the local participant: its name and permissions. */
class SessionPreset(@JvmField val name: String, @JvmField val permissions: SelfPermissions)

/** Config of a session: who the local participant is and its preset. */
class SessionConfig(
    @JvmField val peerId: String,
    @JvmField val userId: String,
    @JvmField val displayName: String,
    @JvmField val picture: String?,
    @JvmField val preset: SessionPreset,
) {
    var localMediaManager: LocalMediaManager? = null
}

/** Room socket events of the self controller. */
enum class SocketEvent(@JvmField val id: Int) {
    GET_ROOM_PEERS_INFO(200),
    JOIN_ROOM(210),
    KICK(211),
    KICK_ALL(212),
}

/** Preset socket events. */
enum class PresetSocketEvent(@JvmField val id: Int) {
    GET_USER_PRESET(327680),
    UPDATE_USER_PRESET(327681),
}

/** Room socket requests of the stage controller. */
enum class SocketRequest(@JvmField val code: Int) {
    GET_ROOM_PEERS_INFO(200),
    JOIN_STAGE(220),
    LEAVE_STAGE(221),
    REQUEST_STAGE_ACCESS(222),
    GRANT_STAGE_REQUEST(223),
}

/** A self event, by kind, sent to every self listener. */
class ActionKind(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(listener: Any?) {
        (listener as? SelfEventListener)?.onSelfEvent(kind)
    }
}

/** A self media event (0 audio off, 1 video off, 2 camera permission denied, 3 microphone permission denied). */
class ActionKind2(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(listener: Any?) {
        (listener as? SelfEventListener)?.onSelfMediaEvent(kind)
    }
}

/** Stage status changed from previous to current. */
class StatusChangedAction(@JvmField val previous: StageStatus, @JvmField val current: StageStatus, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(listener: Any?) {
        (listener as? StageStatusListener)?.onStageStatusUpdated(previous, current)
    }
}

/** Listener of the stage status of the local participant. */
interface StageStatusListener {
    fun onStageStatusUpdated(previous: StageStatus, current: StageStatus)
}

/** The stage of the local participant changed; self listeners get the self state again. */
class StageUpdateAction(@JvmField val stage: StageController, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(listener: Any?) {
        (listener as? SelfEventListener)?.onSelfUpdated(stage.room.peerState)
    }
}

/** An event bus event, by kind. */
class EventBusAction(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(listener: Any?) {
        (listener as? SelfEventListener)?.onSelfEvent(kind)
    }
}

/** A room event forwarded to the participants controller. */
typealias StageEvent = Function1<Nothing, Any?>

/** A scope the stage controller launches in. */
class ScopeProvider(@JvmField val coroutineScope: CoroutineScope)

/** Coordinates joining the stage in a livestream: its work runs in the holder's context. */
open class StageCoordinator(@JvmField val contextHolder: ContextHolder) {
    open suspend fun onStageJoined() {}
}

class ContextHolder(@JvmField val context: CoroutineContext)

/** The coordinator's work after a livestream stage join. */
class CoordinatorBlock(private val coordinator: StageCoordinator, continuation: Continuation<*>?) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) = coordinator.onStageJoined()
}

/** Runs the task in the given context and waits for it. */
suspend fun runInContext(context: CoroutineContext, task: SdkTask) = withContext(context) { task.run(this) }

/** Launches the task in the scope. */
fun launchJob(scope: CoroutineScope, task: SdkTask): Job = CoroutineHelpers.F(scope, null, null, task, 3)

/** The stage controller's launched work: kind 5 fetches the stage peers for a host. */
class StageLaunchBlock(private val controller: StageController, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        controller.refreshParticipants(controller.getStagePeers())
    }
}

/** The stage controller's launcher, bound to its scope and controller. */
class StageJobLauncher(@JvmField val kind: Int, @JvmField val scope: ScopeProvider, @JvmField val controller: StageController) {
    fun launch(task: SdkTask): Job = launchJob(scope.coroutineScope, task)
}

/** The socket's request, under the name the stage controller calls it by. */
suspend fun SocketService.requestResponse(event: Int, data: ByteArray?): ByteArray? = request(event, data)

/** Subscribes a callback to a room socket event; the callback gets the pushed payload. */
fun SockratesSocketService.addListener(event: Int, callback: Function1<Nothing, Any?>) {
    @Suppress("UNCHECKED_CAST")
    val run = callback as (Any?) -> Any?
    subscribe(event, ByteChunkReceiver { _, _, payload -> run(payload) })
}

private fun <M> field(tag: Int, name: String, adapter: ProtoAdapter<*>, get: (M) -> Any?) =
    StandInField(tag, name, adapter, false, get)

private fun <M> repeated(tag: Int, name: String, adapter: ProtoAdapter<*>, get: (M) -> Any?) =
    StandInField(tag, name, adapter, true, get)

/** The local peer as the room socket knows it. */
class SocketPeerInfo(
    val display_name: String = "",
    val custom_participant_id: String? = "",
    val hidden: Boolean = false,
    val user_id: String = "",
    val peer_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<SocketPeerInfo>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            SocketPeerInfo::class,
            listOf(
                field(1, "display_name", ProtoAdapter.STRING) { it.display_name },
                field(2, "custom_participant_id", ProtoAdapter.STRING) { it.custom_participant_id },
                field(3, "hidden", ProtoAdapter.BOOL) { it.hidden },
                field(4, "user_id", ProtoAdapter.STRING) { it.user_id },
                field(5, "peer_id", ProtoAdapter.STRING) { it.peer_id },
            ),
        ) { v, u -> SocketPeerInfo(v.string(1), v.string(2), v.bool(3), v.string(4), v.string(5), u) }
    }
}

/** Join-room request of the room socket. */
class JoinRoomRequest(
    val peer: SocketPeerInfo? = null,
    val room_uuid: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<JoinRoomRequest>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            JoinRoomRequest::class,
            listOf(
                field(1, "peer", SocketPeerInfo.ADAPTER) { it.peer },
                field(2, "room_uuid", ProtoAdapter.STRING) { it.room_uuid },
            ),
        ) { v, u -> JoinRoomRequest(v.message(1), v.string(2), u) }

        val defaultInstance: ProtoAdapter<JoinRoomRequest> get() = ADAPTER
    }
}

/** Join-room reply of the room socket: the local peer as joined. */
class SocketResponse(
    val peer: SocketPeerInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<SocketResponse>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            SocketResponse::class,
            listOf(field(1, "peer", SocketPeerInfo.ADAPTER) { it.peer }),
        ) { v, u -> SocketResponse(v.message(1), u) }

        val adapter: ProtoAdapter<SocketResponse> get() = ADAPTER
    }
}

/** Grant-stage-access request of the room socket. */
class GrantStageAccessRequest(
    val user_ids: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<GrantStageAccessRequest>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            GrantStageAccessRequest::class,
            listOf(repeated(1, "user_ids", ProtoAdapter.STRING) { it.user_ids }),
        ) { v, u -> GrantStageAccessRequest(v.list(1), u) }
    }
}

/** Matches the joined participant of a room peer (kind 3: by peer id). */
class JoinedParticipantKey(@JvmField val kind: Int, @JvmField val peer: PeerInfo) : (Subscription) -> Boolean {
    override fun invoke(participant: Subscription): Boolean = participant.id == peer.peer_id
}

/** The first participant the key matches. */
fun SubscriptionList.firstMatching(key: (Subscription) -> Boolean): Subscription? = findFirst(key)
