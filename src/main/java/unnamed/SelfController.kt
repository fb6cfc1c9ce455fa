/*
 * Manages the local participant in a meeting. It holds the local peer's state and decides from the
 * sync mode, preset permissions and stage status whether audio and video may be published. It
 * turns enable and disable requests into device-permission checks, calls on mediaController and
 * state updates. The join and room-peer requests go out through socket, and kick and preset events
 * come back through a callback registered at construction. Each action dispatched through this
 * controller is followed by a self-state notification, so listeners hear about every local change.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope as CoroutineScope2
// The listNode parameter is not used here and no other file says what it is; any value is taken.
import kotlin.Any
import kotlin.Any as ListNode
import unnamed.AccessState as PermissionState
import unnamed.AudioDevicePermissionDenied as MicrophonePermissionDenied
import unnamed.AudioOperationFailed as ErrorFactory
import unnamed.AudioPresetPermissionDenied as ErrorCode
import unnamed.DevicePermission as Permission2
import unnamed.Failure as ResultFailure
import unnamed.PeerInfo as SocketPeer
import unnamed.RealtimeKitSelfCallback
import unnamed.RealtimeKitSelfCallback as SelfStateNotifier
import unnamed.StageStateListener as ChangeSets
import unnamed.StageStatus as BitrateMode
import unnamed.Success as ResultSuccess
import unnamed.UnsupportedForMeetingType as VideoError
import unnamed.VideoDevicePermissionDenied as VideoError4
import unnamed.VideoOperationFailed as VideoError2
import unnamed.VideoPresetPermissionDenied as VideoError3
import unnamed.VideoTrack2 as LocalVideoTrack

/**
 * Receives waitlist accept and reject outcomes as a WaitlistListener; hostController is kept only
 * by being passed on to PeerState.
 */
class SelfController(
    private val permissions: PermissionController,
    private val dispatcher: AbstractController,
    roomUuid: String,
    val mediaHolder: LocalMediaManager,
    sessionConfig: SessionConfig,
    private val repository: ParticipantController,
    private val roomInfo: MetaController,
    hostController: HostController,
    private val socket: RequestSender,
    private val scope: CoroutineScope2,
    listNode: ListNode,
    private val stageController: ChangeSets,
) : AbstractController(), WaitlistListener {
    /**
     * Read once at construction, so the publish checks and the video methods keep using this value
     * even if the room's sync mode later changes.
     */
    val selfType = roomInfo.syncMode()
    val preset = sessionConfig.preset

    /** The local media state the SFU client sets up at init (SfuInitCoroutine). */
    @JvmField
    val selfState = SelfState()
    /**
     * Assigned from outside. While it is null, every media call below yields null, which the
     * callers treat as a failure because null is not true.
     */
    var mediaController: MeetingSession? = null
    private val stateLock = StateLock()
    /**
     * Starts with both flags false. The apply block puts the peer ON_STAGE when the preset allows
     * producing either medium, e.g. canProduceVideo true with canProduceAudio false still starts
     * on stage.
     */
    val peerState =
        PeerState(roomUuid, sessionConfig.peerId, sessionConfig.userId, sessionConfig.displayName, sessionConfig.picture, PeerFlags(false, false),
            sessionConfig.preset.name, sessionConfig, this, roomInfo, permissions, repository, hostController)
            .apply {
                if (sessionConfig.preset.permissions.media.canProduceAudio || (sessionConfig.preset.permissions.media.canProduceVideo)) {
                    stageStatus = BitrateMode.ON_STAGE
                }
            }
    /** The local peer's ids as the call-stats task reads them (TaskRunner2: state.user.id, state.peerId). */
    @JvmField
    val state = peerState.info
    /**
     * Together with jobHolder, a counter that lets startSelfJob and release tell whether a job
     * they launched is still the current one.
     */
    private val generation = Generation()
    private val jobHolder = JobHolder()
    private val listenerLock = LockObject()

    @Volatile
    var released: Boolean = false
        private set
    /**
     * Only markRoomJoined sets this, and nothing here resets it. It decides whether enableAudio
     * just flips local state or goes through mediaController.
     */
    var roomJoined = false
        private set

    /**
     * One callback, built with 5 and holding this controller, serves all three socket events, so
     * kicks and preset updates reach this object from construction on.
     */
    init {
        val callback = RealtimeKitSelfCallback(5, this)
        socket.addListener(SocketEvent.KICK.id, callback)
        socket.addListener(SocketEvent.KICK_ALL.id, callback)
        socket.addListener(PresetSocketEvent.UPDATE_USER_PRESET.id, callback)
    }

    fun markRoomJoined() {
        roomJoined = true
    }

    /**
     * The checks use enum ordinals, so reordering SyncMode changes which modes use only the preset
     * flag. For example, in a mode other than 0 or 2, audio permission not ALLOWED but stage
     * status ACCEPTED_TO_JOIN_STAGE still returns true.
     */
    fun canPublishAudio(): Boolean {
        val ordinal = selfType.ordinal
        // outside the first and third sync modes the stage status also grants access
        if (ordinal != 0 && ordinal != 2) {
            return peerState.permissions.media.audioPermission == PermissionState.ALLOWED || (peerState.stageStatus == BitrateMode.ON_STAGE) || (peerState.stageStatus == BitrateMode.ACCEPTED_TO_JOIN_STAGE)
        }
        return peerState.permissions.media.canProduceAudio
    }

    /**
     * Mirrors canPublishAudio but reads the video permission and canProduceVideo.
     */
    fun canPublishVideo(): Boolean {
        val ordinal = selfType.ordinal
        // outside the first and third sync modes the stage status also grants access
        if (ordinal != 0 && ordinal != 2) {
            return peerState.permissions.media.video.permission == PermissionState.ALLOWED || (peerState.stageStatus == BitrateMode.ON_STAGE) || (peerState.stageStatus == BitrateMode.ACCEPTED_TO_JOIN_STAGE)
        }
        return peerState.permissions.media.canProduceVideo
    }

    /**
     * Bumps the generation before taking the job, so a startSelfJob that has already read its
     * generation sees a mismatch and cancels its own job instead of keeping it.
     */
    override fun release() {
        generation.increment()
        val job = JobHolder.updater.getAndSet(jobHolder, null) as Job?
        job?.cancel(null)
    }

    override fun onWaitlistEntryAccepted() {
        // Like every dispatch in this class, the action is followed by a self-state notification.
        Log2.info(AppLog, "RealtimeKitSelf::onWaitlistEntryAccepted::")
        dispatchAction(ActionKind(22))
    }

    override fun onWaitlistEntryRejected() {
        Log2.info(AppLog, "RealtimeKitSelf::onWaitlistEntryRejected::")
        // Local media is disposed before the rejection action is dispatched.
        mediaHolder.dispose()
        dispatchAction(ActionKind(27))
    }

    /**
     * Each call takes a fresh generation and cancels the previous job. Its own job is launched
     * lazily, so nothing runs until the generation checks pass. Example: a call takes generation
     * 3, release bumps it to 4 before the store, and the call sees 4 ≠ 3 and cancels its job.
     */
    override fun startSelfJob() {
        val myGeneration = Generation.updater.incrementAndGet(generation)
        val oldJob = JobHolder.updater.getAndSet(jobHolder, null) as Job?
        oldJob?.cancel(null)
        val job = scope.launch(start = CoroutineStart.LAZY) {
        }
        // a later call may have bumped the generation in the meantime
        if (generation.value == myGeneration) {
            jobHolder.value = job
            // release() or a later start may have bumped the generation between the check and the store
            if (generation.value != myGeneration) {
                // Clears the slot only if it still holds this job, so a job stored by a newer call
                // is not wiped.
                JobHolder.updater.compareAndSet(jobHolder, job, null)
                job.cancel(null)
            } else {
                job.start()
            }
        } else {
            job.cancel(null)
        }
    }

    /**
     * Sends the peer's name, custom id, hidden flag, user id and peer id with the room uuid. It
     * throws when there is no response or the response has no peer, then loads the room peers into
     * the repository before returning the peer.
     */
    suspend fun joinSocketRoom(): SocketPeerInfo {
        Log2.info(AppLog, "SelfController.joinSocketRoomExt")
        // If reading the room uuid throws, the request still goes out with an empty string.
        val roomUuid = try { roomInfo.roomUuid } catch(e:Exception){""}
        val request = JoinRoomRequest(SocketPeerInfo(
            peerState.profile.name,
            peerState.customParticipantId,
            peerState.isHiddenParticipant,
            peerState.userId,
            peerState.peerId
            ),
            roomUuid
            )
        val socketBytes = socket.sendRequest(SocketEvent.JOIN_ROOM.id, JoinRoomRequest.defaultInstance.encode(request))
        if (socketBytes == null) {
            Log2.error("SelfController.joinSocketRoomExt::socket response is null")
            throw Exception("Failed to join socket room")
        }
        val response = SocketResponse.adapter.decode(socketBytes)
        val selfPeer = response.peer
        if (selfPeer == null) {
            Log2.error("SelfController.joinSocketRoomExt::selfSocketPeer is null")
            throw Exception("Failed to join socket room")
        }
        // getRoomPeers returns null instead of throwing on a missing or undecodable response, so a
        // failed peer fetch does not fail the join.
        val peersList=getRoomPeers()
        if(peersList!=null) {
            repository.onRoomPeersReceived(peersList)
        }
        return selfPeer
    }

    /**
     * The checks run in this order: publish rights, then already enabled (success without touching
     * devices), then the OS microphone grant, which is requested only when canRequest allows it.
     * After that, the method either changes local state before joining or delegates to
     * mediaController.
     */
    suspend fun enableAudio(): Any {
        Log2.info(AppLog, "RealtimeKitSelf.enableAudio")
        if (!canPublishAudio()) {
            Log2.info(AppLog, "SelfController.enableAudio::permission denied")
            return ResultFailure(ErrorCode)
        }
        if (peerState.audioEnabled) {
            Log2.info(AppLog, "SelfController.enableAudio::already enabled")
            return ResultSuccess()
        }
        if (!permissions.isGranted(Permission2.MICROPHONE)) {
            if (permissions.canRequest(Permission2.MICROPHONE)) {
                Log2.info(AppLog, "SelfController.enableAudio::microphone permission undetermined, requesting")
                val result = permissions.request(true, false)
                if (!result) {
                    Log2.info(AppLog, "SelfController.enableAudio::microphone permission denied after request")
                    return ResultFailure(MicrophonePermissionDenied)
                }
            } else {
                Log2.info(AppLog, "SelfController.enableAudio::microphone permission previously denied")
                return ResultFailure(MicrophonePermissionDenied)
            }
        }
        Log2.debug("SelfController.enableAudio::room joined ? $roomJoined")
        // Before joining, no device call is made; only peerState, the dispatched action and the
        // repository are updated.
        if (!roomJoined) {
            peerState.audioEnabled = true
            dispatchAction(ActionKind(29))
            repository.onSelfAudioUpdated(peerState)
            return ResultSuccess()
        }
        // The inner return leaves the function. A null controller or a false result gives a
        // failure with a null message, and an exception gives a failure carrying its message.
        return try {
            val isEnabled = mediaController?.enableAudio()
            if (isEnabled != true) {
                return ResultFailure(ErrorFactory(null))
            }
            ResultSuccess()
        } catch (e: Exception) {
            ResultFailure(ErrorFactory(e.message))
        }
    }

    suspend fun disableAudio(): Any {
        Log2.info(AppLog, "RealtimeKitSelf.disableAudio")
        // Passes if either publishing is allowed or audio is currently on, e.g. canPublishAudio
        // false with audioEnabled true proceeds, so audio can still be turned off after rights are
        // lost.
        if (!canPublishAudio() && !peerState.audioEnabled) {
            Log2.info(AppLog, "SelfController.disableAudio::permission denied")
            return ResultFailure(ErrorCode)
        }

        if (!peerState.audioEnabled) {
            return ResultSuccess()
        }

        // mediaController is called whether or not the room has been joined.
        val isDisabled = try {
            mediaController?.disableAudio()
        } catch (e: Exception) {
            return ResultFailure(ErrorFactory(e.message))
        }
        if (isDisabled != true) {
            return ResultFailure(ErrorFactory(null))
        }
        if (!roomJoined) {
            peerState.audioEnabled = false
            dispatchAction(ActionKind2(0))
            repository.onSelfAudioUpdated(peerState)
        }
        return ResultSuccess()
    }


    suspend fun enableVideo(): Any {
        Log2.info(AppLog, "RealtimeKitSelf.enableVideo")
        // SOLO mode rejects video outright, before any permission check.
        when (selfType) {
            SyncMode.SOLO -> {
                Log2.info(AppLog, "RealtimeKitSelf::enableVideo::cannot enable video in a ${selfType}")
                return ResultFailure(VideoError(selfType))
            }

            else -> {
                val canPublishVideo: Boolean = canPublishVideo()
                if (!canPublishVideo) {
                    Log2.info(AppLog, "RealtimeKitSelf.enableVideo::not permitted")
                    // Fails with code 2200 when canPublishVideo is false.
                    return ResultFailure(
                        VideoError3(
                            2200,
                            "User does not have permission to share video in the meeting."
                        )
                    )
                }
                if (peerState.videoEnabled) {
                    Log2.info(AppLog, "RealtimeKitSelf.enableVideo::already enabled")
                    return ResultSuccess()
                }
                if (!permissions.isGranted(Permission2.CAMERA)) {
                    if (permissions.canRequest(Permission2.CAMERA)) {
                        Log2.info(
                            AppLog,
                            "RealtimeKitSelf.enableVideo::camera permission undetermined, requesting"
                        )
                        val hasPermission = permissions.request(false, true)
                        if (!hasPermission) {
                            Log2.info(
                                AppLog,
                                "RealtimeKitSelf.enableVideo::camera permission denied after request"
                            )
                            return ResultFailure(VideoError4())
                        }
                    } else {
                        Log2.info(
                            AppLog,
                            "RealtimeKitSelf.enableVideo::camera permission previously denied"
                        )
                        return ResultFailure(VideoError4())
                    }
                }
                // Set before the media call and rolled back on an exception or a non-true result,
                // so a failed enable leaves videoEnabled false.
                peerState.videoEnabled = true
                val isEnabled = try {
                    mediaController?.enableVideo()
                } catch (e: Exception) {
                    peerState.videoEnabled = false
                    return ResultFailure(VideoError2(e.message))
                }
                if (isEnabled != true) {
                    peerState.videoEnabled = false
                    return ResultFailure(VideoError2(null))
                }
                // After success, the current local track, if there is one, is switched on as well.
                val videoTrack = mediaHolder.videoTrack as LocalVideoTrack?
                videoTrack?.setEnabled(true)
                Log2.debug("RealtimeKitCommonMediaUtils | video resumed")
                dispatchAction(ActionKind(21))
                repository.onSelfVideoUpdated(peerState)
                return ResultSuccess()
            }
        }
    }

    suspend fun disableVideo(): Any {
        Log2.info(AppLog, "RealtimeKitSelf.disableVideo")
        // SOLO rejects disabling too, even though video could not have been enabled there.
        when (selfType) {
            SyncMode.SOLO -> {
                Log2.info(AppLog, "RealtimeKitSelf.disableVideo::cannot disable video in a ${selfType}")
                return ResultFailure(VideoError(selfType))
            }

            else -> {
                if (!peerState.videoEnabled) {
                    Log2.info(AppLog, "RealtimeKitSelf::disableVideo::video is already disabled")
                    return ResultSuccess()
                }
            }
        }
        // On failure, peerState is left untouched. Only a true result clears both the flag and the
        // stored track.
        val isDisabled = try {
            mediaController?.disableVideo()
        } catch (e: Exception) {
            return ResultFailure(VideoError2(e.message))
        }
        if (isDisabled != true) {
            return ResultFailure(VideoError2(null))
        }
        peerState.videoEnabled = false
        peerState.videoTrack = null
        dispatchAction(ActionKind2(1))
        repository.onSelfVideoUpdated(peerState)
        return ResultSuccess()
    }

    /**
     * The arguments are ignored; the grants are re-read from the permission controller. In SOLO
     * mode the camera is not checked.
     */
    override fun onPermissionsUpdated(
        permissions: List<Permission2>,
        mediaRequestOptions: MediaRequestOptions,
    ) {
        when (selfType) {
            SyncMode.SOLO -> {}
            else -> {
                if (!this.permissions.isGranted(Permission2.CAMERA)) {
                    dispatchAction(ActionKind2(2))
                }
            }
        }
        if (!this.permissions.isGranted(Permission2.MICROPHONE)) {
            dispatchAction(ActionKind2(3))
        }
        // Because of the dispatchAction override, this notifier is itself followed by another
        // notification built with 1.
        dispatchAction(SelfStateNotifier(this, 3))
    }

    suspend fun removeFromMeeting(isKickAll: Boolean) {
        Log2.info(AppLog, "self::removed from meeting::isKickAll ? ${isKickAll}")
        val kickedAction =ActionKind(23)
        // Goes through the injected dispatcher rather than this class's override, so no extra
        // self-state notification follows the kicked action.
        dispatcher.dispatchAction(kickedAction)
        socket.disconnect()
        // Kick-all moves the stage to REMOVED, while a single kick dispatches a further action
        // through this controller.
        if (isKickAll) {
            stageController.onStateChanged(StageState.REMOVED)
        } else {
            dispatchAction(ActionKind(24))
        }
    }

    /**
     * Both calls go to super, so the added notifier does not loop back through this override.
     */
    override fun dispatchAction(r: ((Boolean) -> Unit)?) {
        super.dispatchAction(r)
        super.dispatchAction(SelfStateNotifier(this, 1))
    }

    suspend fun getRoomPeers(): List<SocketPeer>? {
        // The request carries no payload. A missing response or a decode exception yields null
        // rather than an error.
        val socketBytes = socket.sendRequest(SocketEvent.GET_ROOM_PEERS_INFO.id,null)
        if (socketBytes == null) {
            Log2.warn(AppLog, "SelfController.getRoomPeersNonPaginated::socket response is null")
            return null
        }
        return try {
            val response =
                RoomPeersInfoResponse.adapter.decode(socketBytes)
            response.peers
        } catch (e: Exception) {
            Log2.warn(AppLog, "SelfController.getRoomPeersNonPaginated::decode RoomPeersInfoResponse failed")
            null
        }
    }
}
