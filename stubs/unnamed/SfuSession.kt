/*
 * Stand-ins for the live-room client library's SFU session (its MediaController) and what the
 * session's init block (SfuInitCoroutine) reads from it: the permission holder, the media parts,
 * the signaling client with its auth timeout, the session info, and the camera description types
 * (facing, lens, camera manager reference) and small collection helpers the init uses.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlin.coroutines.Continuation
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay

/** The device permissions the session checks. */
class Holder(private val context: Context) {
    /**
     * Whether the app holds the device permission (the library's check; the session creates the
     * camera or microphone track when it gives true).
     */
    fun isGranted(permission: DevicePermission): Boolean {
        val name = when (permission) {
            DevicePermission.CAMERA -> android.Manifest.permission.CAMERA
            DevicePermission.MICROPHONE -> android.Manifest.permission.RECORD_AUDIO
            DevicePermission.STORAGE -> android.Manifest.permission.READ_EXTERNAL_STORAGE
            DevicePermission.BLUETOOTH -> android.Manifest.permission.BLUETOOTH_CONNECT
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED
    }
}

/** Where the session's media parts run: the activity that hosts the meeting. */
class MediaHost(@JvmField val activity: Any?)

/** The session's media parts. */
class MediaComponents(private val mediaManager: LocalMediaManager, private val host: MediaHost) {
    fun getLocalMediaManager(): LocalMediaManager = mediaManager

    fun getHost(): MediaHost = host
}

/** The session's own scope. */
class SessionScope(scope: CoroutineScope) : CoroutineScope by scope {
    constructor() : this(CoroutineScope(SupervisorJob() + Dispatchers.Default))
}

/** The session's media callbacks, run in its scope. */
class SessionMediaCallback(@JvmField val scope: SessionScope)

/** The credentials the signaling connection authenticates with. */
class AuthToken(@JvmField val token: String)

class SignalingConnection {
    @Volatile
    @JvmField
    var credentials: AuthToken? = null

    /** Set once the service accepted the credentials. */
    @Volatile
    @JvmField
    var authenticated = false
}

/** The session's signaling: its connection and the timeout of its authentication. */
class SignalingClient(@JvmField val connection: SignalingConnection, @JvmField val scope: CoroutineScope) {
    @JvmField
    var timeoutJob: Job = Job()
}

/**
 * Waits the timeout (a Duration's raw value: nanoseconds shifted left by one bit for values this
 * small), then reports an authentication that has not completed.
 */
class AuthTimeoutBlock(
    private val timeout: Long,
    private val client: SignalingClient,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay((timeout shr 1) / 1_000_000L)
        if (!client.connection.authenticated) {
            MediaLogger.error("RealtimeKitSfuClient: authentication timed out")
        }
    }
}

/** The session's media settings. */
class SessionMediaConfig(@JvmField val mediaPermissions: MediaPermissions)

/** What the session was started with: the auth token, the media settings and the meeting type. */
class SessionInfo(@JvmField val authToken: String, @JvmField val config: SessionMediaConfig, private val type: SelfType) {
    fun getType(): SelfType = type
}

/** The SFU session of a meeting. */
class MediaController(
    @JvmField val holder: Holder,
    @JvmField val selfController: SelfController,
    @JvmField val mediaComponents: MediaComponents,
    @JvmField val scope: SessionScope,
    @JvmField val signalingClient: SignalingClient,
    @JvmField val sessionInfo: SessionInfo,
) {
    @JvmField
    var mediaCallback: SessionMediaCallback? = null

    @JvmField
    var videoTrack: VideoTrack2? = null

    @JvmField
    var audioTrack: AudioTrack2? = null
}

/** Which way a camera faces. */
enum class CameraFacing { FRONT, REAR, EXTERNAL, UNKNOWN }

/** A camera's lens by its field of view. */
enum class LensType { UNKNOWN, ULTRA_WIDE, WIDE, NORMAL, TELEPHOTO }

/** The system camera manager, once looked up. */
class CameraManagerRef {
    @JvmField
    var manager: Any? = null
}

/** Kotlin's DurationUnit constants under the name the session init uses. */
object TimeUnit2 {
    @JvmField
    val SECONDS = DurationUnit.SECONDS
}

object IterableUtils {
    /** The collection's size, or default for an iterable that is not a collection. */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}

object CollectionUtils {
    @JvmStatic
    fun listOf(items: Array<out Any?>): List<Any?> = items.toList()

    /** Guava's Iterables.any: whether any item satisfies predicate. */
    @JvmStatic
    fun any(items: Iterable<Any?>, predicate: com.google.common.base.Predicate<Any?>): Boolean =
        com.google.common.collect.Iterables.any(items, predicate)
}

/** The AudioSwitch's states (STARTED, ACTIVATED, STOPPED, kept as ordinal + 1) as switch cases: STOPPED starts it. */
object AudioSwitchStates {
    @JvmField
    val SWITCH_MAP = intArrayOf(2, 3, 1)
}

object EnumOrdinals {
    /** The ordinal of an AudioSwitch state kept as ordinal + 1. */
    @JvmStatic
    fun ordinalOf(state: Int): Int = state - 1
}

/** The Bluetooth headset device type of the AudioSwitch. */
class BluetoothHeadsetDevice : BaseAudioDevice()

/** Told when an audio device comes or goes (a wired or Bluetooth headset). */
fun interface WiredDeviceListener {
    fun onDeviceChanged()
}

/** Receives the system's headset-plug broadcasts and tells the listener. */
class HeadsetPlugReceiver(@JvmField val context: Context?) : android.content.BroadcastReceiver() {
    @JvmField
    var listener: WiredDeviceListener? = null

    override fun onReceive(context: Context, intent: android.content.Intent) {
        listener?.onDeviceChanged()
    }
}

/** Enumerates the AudioSwitch's devices again whenever an activity of the app resumes. */
class ResumeEnumerator(private val audioSwitch: AudioSwitch) : android.app.Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: android.app.Activity) {
        audioSwitch.d(null)
    }

    override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {}
    override fun onActivityStarted(activity: android.app.Activity) {}
    override fun onActivityPaused(activity: android.app.Activity) {}
    override fun onActivityStopped(activity: android.app.Activity) {}
    override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {}
    override fun onActivityDestroyed(activity: android.app.Activity) {}
}

/** The AudioSwitch's Bluetooth headset manager: follows headset connections, ends SCO audio. */
class BluetoothHeadsetHelper(private val context: Context?) : AudioDeviceHandle {
    @Volatile
    private var listener: WiredDeviceListener? = null

    /** Starts following headset connections, telling listener of each. */
    fun start(listener: WiredDeviceListener) {
        this.listener = listener
    }

    override fun deactivate() {
        val manager = context?.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager?
        @Suppress("DEPRECATION")
        manager?.stopBluetoothSco()
    }
}

/**
 * The session's audio device change callback (kind 0): the local media manager routes audio to
 * the newly selected device.
 */
class DeviceChangeCallback(
    private val kind: Int,
    private val selfController: SelfController,
    private val mediaManager: LocalMediaManager,
) : (List<BaseAudioDevice>, BaseAudioDevice?) -> Unit {
    override fun invoke(devices: List<BaseAudioDevice>, selected: BaseAudioDevice?) {
        mediaManager.updateAudioRoute()
    }
}

/** The camera constraints of the local participant: quality name and frame rate. */
class VideoConstraints(@JvmField var quality: String = "hd", @JvmField var frameRate: Int = 30)

class SelfVideoConfig(@JvmField val constraints: VideoConstraints = VideoConstraints())

class SelfMediaConfig(@JvmField val video: SelfVideoConfig = SelfVideoConfig())

/** The local participant's media state as the SFU session sets it. */
class SelfState(@JvmField val config: SelfMediaConfig = SelfMediaConfig()) {
    @JvmField
    var videoTrack: VideoTrack2? = null

    @JvmField
    var videoEnabled = false

    @JvmField
    var audioEnabled = false
}
