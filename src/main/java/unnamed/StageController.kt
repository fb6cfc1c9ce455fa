/*
 * Manages the self peer's stage membership: it sends stage socket requests (grant, join, kick,
 * request access, peer lookup) and mirrors the outcome into room.peerState.status. Status writes
 * go through updateStageStatus, which stores the value and then notifies in a fixed order: this
 * controller's listeners, then the room, then a layout refresh. join branches on stageType, and
 * the LIVESTREAM path batches its notifications around the coordinator block. Moderator-only
 * operations check the room permissions before anything is sent, and socket failures are logged
 * rather than rethrown.
 */
package unnamed

import okio.ByteString
import unnamed.AbstractController as BaseController
import unnamed.StageJobLauncher as CoroutineLauncher
import unnamed.Subscription as RoomParticipant

public class StageController(
    scope: ScopeProvider,
    client: SocketService,
    roomController: ParticipantController,
    room: SelfController,
    events: LocalMediaManager,
    eventBus: BaseController,
    stageType: SyncMode,
    stageCoordinator: StageCoordinator,
) : BaseController(), WaitlistListener {
    public val roomController: ParticipantController
    public val events: LocalMediaManager
    public val room: SelfController
    /**
     * Holds the peerState reference read during init; the methods below read room.peerState
     * directly rather than this field.
     */
    @JvmField public val stage: PeerState
    /**
     * Starts empty and is only filled by refreshParticipants.
     */
    public val participants: SubscriptionList
    public val stageType: SyncMode
    public val client: SocketService
    public val eventBus: BaseController
    public val stageCoordinator: StageCoordinator
    public val coroutineLauncher: CoroutineLauncher
    public val scope: ScopeProvider

    init {
        this.scope = scope
        this.client = client
        this.roomController = roomController
        this.room = room
        this.events = events
        this.eventBus = eventBus
        this.stageType = stageType
        this.stageCoordinator = stageCoordinator
        this.stage = this.room.peerState
        val subscriptionListVar = SubscriptionList(0)
        this.participants = subscriptionListVar
        this.coroutineLauncher = CoroutineLauncher(3, this.scope, this)
    }

    public fun forwardRoomEvent(action: StageEvent) {
        this.roomController.dispatchThroughMiddleware(action)
    }

    // Stores the new status; listeners are only notified when the status changed or an update is forced.
    private fun updateStageStatus(status: StageStatus, force: Boolean = false, notify: Boolean = true) {
        val peerState = this.room.peerState
        val previous = peerState.status
        if (previous != status || force) {
            peerState.status = status
            if (notify) {
                // Listeners of this controller hear the change before the room does, and the
                // layout refresh comes last.
                val action: StatusChangedAction = StatusChangedAction(previous, status, 2)
                this.dispatchAction(action)
                val action1: StageUpdateAction = StageUpdateAction(this, 3)
                this.room.dispatchAction(action1)
                this.roomController.refreshLayout()
            }
        }
    }

    override fun onRoomJoined(peers: List<*>, roomInfo: RoomSnapshot) {
        MediaLogger.logDebug("StageController.onRoomJoined")
        // force is set so that listeners receive the snapshot's status even when it equals the
        // status already stored.
        this.updateStageStatus(StageStatusMapper.toStageStatus(roomInfo), force = true)
        // Only moderators launch this job on the scope's coroutine scope.
        if (this.room.peerState.roomInfo.permissions.canModerate) {
            launchJob(this.scope.coroutineScope, StageLaunchBlock(this, null, 5))
        }
    }

    public suspend fun grantAccess(peers: List<String>) {
        MediaLogger.logDebug("StageController.grantAccess")
        val state = this.room.peerState
        // A non-moderator gets a warning log and no request is sent.
        if (!state.roomInfo.permissions.canModerate) {
            logWarning("RealtimeKitStage::unauthorized_acceptRequest")
            return
        }
        if (peers.isEmpty()) {
            return
        }
        // Encoding or send failures are logged and swallowed, so the caller cannot tell that the
        // grant was not sent.
        try {
            val message = SocketRequest.GRANT_STAGE_REQUEST.code
            val request = GrantStageAccessRequest(peers, ByteString.EMPTY)
            val arg = request.adapter.encode(request)
            this.client.send(message, arg)
        } catch (e: Exception) {
            MediaLogger.error("StageController.grantAccess::socket request failed", e)
        }
    }

    public suspend fun getStagePeers(): List<PeerInfo> {
        val response = this.client.requestResponse(SocketRequest.GET_ROOM_PEERS_INFO.code, null)
        // A null response and a decode failure both yield an empty list, so callers cannot tell
        // "no peers" from a failed request.
        if (response == null) {
            MediaLogger.logError("StageController.getStagePeers::socket response is null")
            return emptyList()
        }
        return try {
            RoomPeersInfoResponse.ADAPTER.decode(response).peers
        } catch (e: Exception) {
            MediaLogger.logError("StageController.getStagePeers::decode RoomPeersInfoResponse failed")
            emptyList()
        }
    }

    public suspend fun join() {
        MediaLogger.logDebug("StageController.join")
        val state = this.room.peerState.status
        if (state == StageStatus.ON_STAGE) {
            MediaLogger.logError("StageController.join::self already ON_STAGE")
            return
        }
        val message = SocketRequest.JOIN_STAGE.code
        try {
            // The request goes out before any local status change, so a throwing send leaves the
            // status untouched.
            this.client.send(message, null)
            val availableRequests = this.stageType
            when (availableRequests) {
                SyncMode.WEBINAR -> {
                    updateStageStatus(StageStatus.ON_STAGE)
                    this.eventBus.dispatchAction(EventBusAction(23))
                }
                SyncMode.LIVESTREAM -> {
                    this.room.joinSocketRoom()
                    val previous = this.room.peerState.status
                    // The status is stored silently, and previous is compared after the
                    // coordinator block. This way a single notification covers the whole step: for
                    // example, REQUESTED_TO_JOIN_STAGE to ON_STAGE emits one StatusChangedAction,
                    // and a block that restores the previous status emits none.
                    this.updateStageStatus(StageStatus.ON_STAGE, notify = false)
                    runInContext(
                        this.stageCoordinator.contextHolder.context,
                        CoordinatorBlock(this.stageCoordinator, null)
                    )
                    val newState = this.room.peerState.status
                    if (previous != newState) {
                        val eventBusAction2 = StatusChangedAction(previous, newState, 1)
                        this.dispatchAction(eventBusAction2)
                        val action1: StageUpdateAction = StageUpdateAction(this, 2)
                        this.room.dispatchAction(action1)
                        this.roomController.refreshLayout()
                    }
                    // If the peer request fails, the participants are updated with an empty list.
                    this.roomController.onParticipantsUpdated(this.getStagePeers())
                }
                else -> {
                    // Other stage types still had the JOIN_STAGE request sent, but their local
                    // status is not changed.
                    return
                }
            }
        } catch (e: Exception) {
            MediaLogger.error("StageController.join::socket request failed", e)
        }
    }

    public fun refreshParticipants(peers: List<PeerInfo>) {
        // The list is rebuilt from scratch. Peers with no matching joined participant are skipped,
        // so the result can be shorter than peers.
        this.participants.clear()
        for (peer in peers) {
            val participant = (this.roomController.joinedParticipants.firstMatching(JoinedParticipantKey(3, peer))
                    as RoomParticipant?)
                ?: continue
            this.participants.add(participant)
        }
    }

    public suspend fun kick(peerIds: ArrayList<String>) {
        val state = this.room.peerState
        // Same gate as grantAccess, but a refusal here is logged as an error and not as a warning.
        if (!state.roomInfo.permissions.canModerate) {
            MediaLogger.logError("StageController.kick::self not allowed to kick a participant")
            return
        }
        if (peerIds.isEmpty()) {
            return
        }
        try {
            val request = LeaveStageRequest(peerIds, ByteString.EMPTY)
            val arg = request.adapter.encode(request)
            this.client.send(SocketRequest.LEAVE_STAGE.code, arg)
        } catch (e: Exception) {
            MediaLogger.error("StageController.kick::socket request failed", e)
        }
    }

    public suspend fun requestAccess() {
        MediaLogger.logDebug("StageController.requestAccess")
        val accessState = this.room.peerState.roomInfo.stagePermissions.accessState
        // When access is already allowed, no socket request is sent and the status moves straight
        // to ACCEPTED_TO_JOIN_STAGE.
        if (accessState == AccessState.ALLOWED) {
            updateStageStatus(StageStatus.ACCEPTED_TO_JOIN_STAGE)
            return
        }
        try {
            this.client.send(SocketRequest.REQUEST_STAGE_ACCESS.code, null)
            // REQUESTED_TO_JOIN_STAGE is set only after the send returns, so a failed send leaves
            // the previous status in place.
            updateStageStatus(StageStatus.REQUESTED_TO_JOIN_STAGE)
        } catch (e: Exception) {
            MediaLogger.error("StageController.requestAccess::socket request failed", e)
        }
    }
}
