// Stand-in for the RealtimeKit client library's participant model: RtkMeetingParticipant
// (ParticipantTile, `zu2` in the obfuscated build) and RtkSelf (PeerState, what `ap2.a()` returns
// and what SelfController keeps as peerState), with the permission model, stage status, devices
// and the enable/disable media calls. State is kept in memory; only called members are here.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Stage status of a participant (`bc3`). */
enum class StageStatus {
    OFF_STAGE,
    REQUESTED_TO_JOIN_STAGE,
    ACCEPTED_TO_JOIN_STAGE,
    ON_STAGE,
    REMOVED;

    companion object {
        /** The status of the same name as a peer update's stage state. */
        @JvmStatic
        fun fromState(state: StageState): StageStatus = valueOf(state.name)
    }
}

/** Whether a permission is given (`dw1`; SelfController's PermissionState). */
enum class AccessState {
    ALLOWED,
    NOT_ALLOWED,
    CAN_REQUEST
}

/** Meeting type (`stage.j`); SOLO is the audio-only type, where video can't be used. */
enum class SyncMode {
    GROUP_CALL,
    WEBINAR,
    AUDIO_ROOM,
    LIVESTREAM,
    CHAT;

    companion object {
        @JvmField
        val SOLO = AUDIO_ROOM
    }
}

/** Audio and video flags of a participant (`zu2.i`): b audio on, c video on. */
class PeerFlags(@JvmField var b: Boolean, @JvmField var c: Boolean)

/** Info of the local participant (`t`): `i` is the peer id. */
/** The local user as the call-stats task reads it (`state.user.id`). */
class SelfUser(@JvmField val id: String)

class SelfInfo(@JvmField val peerId: String, @JvmField val user: SelfUser = SelfUser("")) {
    val i: String get() = peerId
}

/** A meeting participant (`zu2`). */
open class ParticipantTile(
    /** Peer id. */
    @JvmField val a: String,
    /** User id. */
    @JvmField val b: String,
    @JvmField var displayName: String,
    @JvmField val q: CoroutineScope,
) {
    /** Custom participant id. */
    @JvmField var f: String? = null
    @JvmField val i = PeerFlags(false, false)
    /** Screen share on. */
    @JvmField var p = false
    @JvmField var m = StageStatus.OFF_STAGE
    /** Camera track and screen-share track. */
    @JvmField var n: VideoTrack2? = null
    @JvmField var o: VideoTrack2? = null

    val id: String get() = a
    val userId: String get() = b
    val peerId: String get() = a
    var customParticipantId: String?
        get() = f
        set(value) { f = value }
    var audioEnabled: Boolean
        get() = i.b
        set(value) { i.b = value }
    var videoEnabled: Boolean
        get() = i.c
        set(value) { i.c = value }
    var stageStatus: StageStatus
        get() = m
        set(value) { m = value }
    var status: StageStatus
        get() = m
        set(value) { m = value }
    var videoTrack: VideoTrack2?
        get() = n
        set(value) { n = value }

    /** Whether the participant shares a screen (`p`). */
    var isScreenSharing: Boolean
        get() = p
        set(value) { p = value }

    @JvmField var isPinned = false

    /** Told when the tile's state changed (refresh, refreshAudio). */
    @JvmField val tileListeners = java.util.concurrent.CopyOnWriteArrayList<(ParticipantTile) -> Unit>()

    @JvmName("applyScreenSharing")
    fun setScreenSharing(sharing: Boolean) {
        p = sharing
        refresh()
    }

    @JvmName("applyPinned")
    fun setPinned(pinned: Boolean) {
        isPinned = pinned
        refresh()
    }

    fun refresh() {
        for (listener in tileListeners) listener(this)
    }

    fun refreshAudio() = refresh()

    /** Id. */
    fun b(): String = a
    /** Display name. */
    fun c(): String = displayName
    /** Audio on. */
    fun a(): Boolean = i.b
    /** Video on. */
    fun e(): Boolean = i.c
}

/** Stage settings (`w.a`): f stage enabled, g stage access. */
class StageFeature(@JvmField var enabled: Boolean, @JvmField var accessState: AccessState) {
    var f: Boolean
        get() = enabled
        set(value) { enabled = value }
    var g: AccessState
        get() = accessState
        set(value) { accessState = value }
}

/** Host permissions (`w.b`): a-d the host controls, g may manage the stage. */
class HostRole(@JvmField var a: Boolean, @JvmField var b: Boolean, @JvmField var c: Boolean, @JvmField var d: Boolean, @JvmField var canManageStage: Boolean) {
    var g: Boolean
        get() = canManageStage
        set(value) { canManageStage = value }
    val canModerate: Boolean get() = canManageStage
}

/** Video permission (`media.video`). */
class VideoPermission(@JvmField var permission: AccessState) {
    @JvmField var quality: String = "hd"
    @JvmField var frameRate: Int = 30
    @JvmField var simulcast: Boolean = false

    /** As the meeting init builds it: permission, quality, frame rate and simulcast. */
    constructor(permission: AccessState, quality: String, frameRate: Int, simulcast: Boolean) : this(permission) {
        this.quality = quality
        this.frameRate = frameRate
        this.simulcast = simulcast
    }
}

/** Media permissions (`w.e`): b audio permission, d may produce video. */
class MediaPermissions(@JvmField var b: AccessState, @JvmField var d: Boolean) {
    @JvmField var screenShare: AccessState = AccessState.NOT_ALLOWED

    /** As the meeting init builds it from the video, audio and screen-share permissions. */
    constructor(video: VideoPermission, audio: AccessState, screenShare: AccessState) : this(audio, video.permission == AccessState.ALLOWED) {
        this.screenShare = screenShare
    }

    val audioPermission: AccessState get() = b
    val canProduceAudio: Boolean get() = b == AccessState.ALLOWED
    val canProduceVideo: Boolean get() = d
    val video: VideoPermission get() = VideoPermission(if (d) AccessState.ALLOWED else AccessState.NOT_ALLOWED)
}

/** Which room broadcasts the local participant sends. */
class BroadcastPermissions {
    @JvmField var peerJoinedEnabled = false
}

/** Permissions of the local participant (`w`). */
class SelfPermissions(
    @JvmField val a: StageFeature,
    @JvmField val b: HostRole,
    @JvmField val e: MediaPermissions,
) {
    @JvmField val broadcastMessages = BroadcastPermissions()
    @JvmField val stageFeature = a
    @JvmField val role = b
    @JvmField val media = e
    val canModerate: Boolean get() = b.g
}

/** Room permissions seen through the local participant (StageController's roomInfo). */
class SelfRoomInfo(@JvmField val permissions: SelfPermissions) {
    @JvmField val stagePermissions = permissions.a
}

/** Profile of the local participant. */
class SelfProfile(@JvmField val name: String, @JvmField val picture: String?)

/** Session state of the local participant. */
class SelfSession {
    @Volatile
    @JvmField
    var isReady = false

    /** Scope of the session's own work. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile
    @JvmField
    var selfPinned = false

    /** Pins the local participant. */
    suspend fun pinSelf() {
        selfPinned = true
    }
}

/** An audio device (`h()`): a id, b type. */
class AudioDevice(@JvmField val a: String, @JvmField val b: AudioDeviceType) {
    override fun toString(): String = b.toString()
}

/** Audio device types; `k` is the type's label in logs. */
enum class AudioDeviceType(@JvmField val k: String) {
    BLUETOOTH("bluetooth"),
    EAR_PIECE("earpiece"),
    SPEAKER("speaker"),
    WIRED("wired")
}

/** Camera types. */
enum class VideoDeviceType {
    FRONT,
    REAR,
    OTHER
}

/** A camera (`j()`): a id, b type. */
class VideoDevice(@JvmField val a: String, @JvmField val b: VideoDeviceType) {
    @JvmField var facing: CameraFacing = when (b) {
        VideoDeviceType.FRONT -> CameraFacing.FRONT
        VideoDeviceType.REAR -> CameraFacing.REAR
        VideoDeviceType.OTHER -> CameraFacing.EXTERNAL
    }
    @JvmField var lensType: LensType = LensType.UNKNOWN

    /** A camera as the session lists it: id, facing and lens. */
    constructor(id: String, facing: CameraFacing, lensType: LensType) : this(
        id,
        when (facing) {
            CameraFacing.FRONT -> VideoDeviceType.FRONT
            CameraFacing.REAR -> VideoDeviceType.REAR
            else -> VideoDeviceType.OTHER
        },
    ) {
        this.facing = facing
        this.lensType = lensType
    }
}

/** The local participant (RtkSelf); its permissions are its preset's. */
class PeerState(scope: CoroutineScope, peerId: String, userId: String, name: String, presetPermissions: SelfPermissions? = null) :
    ParticipantTile(peerId, userId, name, scope) {
    @JvmField val info = SelfInfo(peerId, SelfUser(userId))
    @JvmField val w = presetPermissions ?: SelfPermissions(StageFeature(false, AccessState.NOT_ALLOWED), HostRole(false, false, false, false, false), MediaPermissions(AccessState.ALLOWED, true))
    @JvmField val permissions = w
    @JvmField val roomInfo = SelfRoomInfo(w)
    @JvmField val session = SelfSession()
    @JvmField var profile = SelfProfile(name, null)
    @JvmField var isHiddenParticipant = false
    @JvmField val audioDevices = ArrayList<AudioDevice>()
    @JvmField val videoDevices = ArrayList<VideoDevice>()
    @JvmField var selectedVideoDevice: VideoDevice? = null
    /** The media handler of the local participant. */
    @JvmField val s = SelfMedia()

    /** The self controller that keeps this state (SelfController), once there is one. */
    @JvmField var controller: SelfController? = null

    /** Self info. */
    val t: SelfInfo get() = info
    /** Microphone on (`z`). */
    val z: Boolean get() = i.b

    constructor(
        roomUuid: String, peerId: String, userId: String, displayName: String, picture: String?, flags: PeerFlags,
        presetName: String, sessionConfig: Any?, controller: Any?, roomInfo: Any?, permissions: Any?, repository: Any?, hostController: Any?,
    ) : this(CoroutineScope(SupervisorJob() + Dispatchers.Default), peerId, userId, displayName, (sessionConfig as? SessionConfig)?.preset?.permissions) {
        this.controller = controller as? SelfController
        profile = SelfProfile(displayName, picture)
        i.b = flags.b
        i.c = flags.c
    }

    /** Audio devices. */
    fun h(): List<AudioDevice> = audioDevices.toList()

    /** Cameras. */
    fun j(): List<VideoDevice> = videoDevices.toList()

    /** disableVideo: the self controller turns the camera off; the callback gets its error or null. */
    fun g(callback: (VideoError?) -> Unit) {
        val self = controller ?: return callback(null)
        q.launch { callback((self.disableVideo() as? Failure)?.error as VideoError?) }
    }
}

/** The media handler of the local participant (`self.s`): `u` holds the audio switch, `d0` posts a media event. */
class SelfMedia {
    @JvmField val u = AudioHandler()
    @JvmField val events = java.util.concurrent.CopyOnWriteArrayList<Any>()

    fun d0(event: Any) {
        events.add(event)
    }
}

/** Audio routing of the local participant: `k` is its AudioSwitch. */
class AudioHandler {
    @JvmField val k: Any = AudioSwitch()
}

/** Event: the selected audio device changed (`ea2`). */
class ea2(@JvmField val device: AudioDevice)
