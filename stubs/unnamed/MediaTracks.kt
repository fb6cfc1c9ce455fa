// Stand-in for the RealtimeKit client library's media track wrappers (the SDK wraps each WebRTC
// track; VideoTrack2.d is the WebRTC video track that video views attach to) and its AudioSwitch
// (Twilio AudioSwitch inside the SDK, obfuscated `dg`): only the members callers use.
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import realtimekit.org.webrtc.AudioTrack
import realtimekit.org.webrtc.MediaStreamTrack
import realtimekit.org.webrtc.VideoTrack

/** A local track that can be stopped (release also disposes it). */
interface StreamTrack {
    fun stop(release: Boolean)
}

/** A wrapped WebRTC track. */
abstract class TrackBase(@JvmField val track: MediaStreamTrack) : StreamTrack {
    override fun stop(release: Boolean) {
        track.setEnabled(false)
        if (release) release()
    }

    fun getKind(): String = track.kind()

    fun setEnabled(enabled: Boolean) {
        track.setEnabled(enabled)
    }

    /** Releases the WebRTC track. */
    open fun release() {
        track.dispose()
    }
}

open class TrackWrapper(track: MediaStreamTrack) : TrackBase(track)

/** A wrapped audio track. */
class AudioTrack2(@JvmField val d: AudioTrack) : TrackWrapper(d)

/** A wrapped video track; `d` is the WebRTC track sinks attach to. */
class VideoTrack2(@JvmField val d: VideoTrack) : TrackWrapper(d)

/** An audio output device of the AudioSwitch (Twilio AudioDevice). */
abstract class BaseAudioDevice

/** The AudioSwitch: `q` available devices, `f` selected, `g` chosen by the user, `m` state. */
class AudioSwitch(@JvmField val a: Context?, @JvmField val deviceTypes: List<*>?) {
    @JvmField val q = CopyOnWriteArrayList<BaseAudioDevice>()
    @JvmField var f: BaseAudioDevice? = null
    @JvmField var g: BaseAudioDevice? = null
    /** State as ordinal + 1: 1 started, 2 activated, 3 stopped. */
    @JvmField var m = 3

    /** Keeps the audio manager's state while activated; f() restores it. */
    @JvmField val c = AudioStateKeeper(a)

    /** The switch's logger. */
    @JvmField val b: Any = MediaLogger

    /** The Bluetooth headset manager, when Bluetooth is in use. */
    @JvmField var bluetooth: BluetoothHeadsetHelper? = null

    constructor() : this(null, null)

    fun e(): BluetoothHeadsetHelper? = bluetooth

    /** Told when the device list or the selected device changes (audioDeviceChangeListener). */
    @JvmField var e: DeviceChangeCallback? = null

    /** Told when a Bluetooth headset connects or disconnects. */
    @JvmField val n: WiredDeviceListener = WiredDeviceListener { d(null) }

    /** The receiver of wired headset plugs. */
    @JvmField val d = HeadsetPlugReceiver(a)

    /** Told when a wired headset is plugged in or out: the devices are enumerated again. */
    @JvmField val o: WiredDeviceListener = WiredDeviceListener { d(null) }

    /** Enumerates the devices again when an activity of the app resumes. */
    @JvmField val p: android.app.Application.ActivityLifecycleCallbacks = ResumeEnumerator(this)

    /** After start: enumerates the devices and tells the change listener. */
    fun a() {
        d(null)
        e?.invoke(q, f)
    }

    /** activate: saves the audio state and routes audio to the selected device. */
    fun c() {
        c.save()
        m = 2
        d(null)
    }

    /**
     * Enumerates the devices again (of the types the switch was made for: the speakerphone, and the
     * earpiece on a device with telephony) and selects the user's choice when available.
     */
    fun d(bluetoothName: String?) {
        val types = deviceTypes.orEmpty()
        val found = ArrayList<BaseAudioDevice>()
        if (EarpieceAudioDevice::class.java in types && a?.packageManager?.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY) == true) {
            found += q.firstOrNull { it is EarpieceAudioDevice } ?: EarpieceAudioDevice("Earpiece")
        }
        if (SpeakerAudioDevice::class.java in types) found += q.firstOrNull { it is SpeakerAudioDevice } ?: SpeakerAudioDevice("Speakerphone")
        if (types.isNotEmpty()) {
            q.retainAll(found.toSet())
            q.addAllAbsent(found)
        }
        val chosen = g
        f = if (chosen != null && q.contains(chosen)) chosen else q.firstOrNull()
    }
}

/** Saves and restores the audio manager's mode and speakerphone flag. */
class AudioStateKeeper(private val context: Context?) {
    private var mode = android.media.AudioManager.MODE_NORMAL
    private var speakerphone = false

    private val audioManager: android.media.AudioManager?
        get() = context?.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager?

    fun save() {
        val manager = audioManager ?: return
        mode = manager.mode
        @Suppress("DEPRECATION")
        speakerphone = manager.isSpeakerphoneOn
    }

    /** restoreAudioState. */
    fun f() {
        val manager = audioManager ?: return
        manager.mode = mode
        @Suppress("DEPRECATION")
        manager.isSpeakerphoneOn = speakerphone
    }
}
