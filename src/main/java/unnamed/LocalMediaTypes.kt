package unnamed

import android.content.Context
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import realtimekit.org.webrtc.MediaConstraints

/**
 * Types LocalMediaManager uses under names other callers give to other things; it imports them
 * from here by name.
 */
object LocalMediaTypes {
    /** The compositor's GL objects provider (what makes its output textures). */
    interface ListNode : TextureFactory

    /** The compositor's output listener (media3 GlTextureProducer.Listener). */
    interface Listener {
        fun onOutputFrame(producer: LocalMediaManager, texture: PooledTexture, presentationTimeUs: Long)
    }

    /**
     * The compositor's GL program (media3 CompositorGlProgram). It draws no GL here: composite
     * records which frames went into which output texture.
     */
    class BaseController(@JvmField val context: Context, @JvmField val kind: Int) {
        @JvmField var ready = false
        @JvmField var lastFrames: FrameList<*>? = null
        @JvmField var lastOutput: PooledTexture? = null

        fun setup() {
            ready = true
        }

        fun composite(frames: FrameList<*>, output: PooledTexture) {
            lastFrames = frames
            lastOutput = output
        }
    }

    /** The media utilities' config: the EGL base its video uses. */
    class MediaConfig(@JvmField val eglBase: Any?)

    /** Kind 2: whether the device has a camera. */
    class CameraCoroutine(@JvmField val kind: Int, continuation: Continuation<*>?, @JvmField val flags: Int) : SdkCall<Boolean>() {
        override suspend fun call(): Boolean = unnamed.CameraCoroutine.hasCameras()
    }
}

/** A suspend call that returns a value, run by MediaUtils.runBlockingOn. */
abstract class SdkCall<T> {
    abstract suspend fun call(): T
}

/**
 * getUserMedia of the media utilities: kind 0 makes the local audio stream, kind 1 the local
 * video stream, and stores it on the manager.
 */
class GetUserMediaTask(private val manager: LocalMediaManager, continuation: Continuation<*>?, private val kind: Int) : SdkTask() {
    override suspend fun run(scope: CoroutineScope) {
        val factory = WebRtcConfigurator.getFactory()
        val stream = LocalMediaStream(factory.createLocalMediaStream(UUID.randomUUID().toString()))
        if (kind == 0) {
            val source = factory.createAudioSource(MediaConstraints())
            stream.addTrack(AudioTrack2(factory.createAudioTrack(UUID.randomUUID().toString(), source)))
            manager.audioStream = stream
        } else {
            val source = factory.createVideoSource(false)
            stream.addTrack(VideoTrack2(factory.createVideoTrack(UUID.randomUUID().toString(), source)))
            manager.videoStream = stream
        }
    }
}

/** Blocking runs of the media tasks. */
object LocalMediaRuns {
    @JvmStatic
    fun runBlocking(task: SdkTask) = kotlinx.coroutines.runBlocking { task.run(this) }

    @JvmStatic
    fun <T> runBlockingOn(context: kotlin.coroutines.CoroutineContext, call: SdkCall<T>): T = kotlinx.coroutines.runBlocking(context) { call.call() }

    @JvmStatic
    fun audioTracksOf(stream: LocalMediaStream): List<AudioTrack2> = stream.tracks.filterIsInstance<AudioTrack2>()

    @JvmStatic
    fun videoTracksOf(stream: LocalMediaStream): List<VideoTrack2> = stream.tracks.filterIsInstance<VideoTrack2>()
}

/** The selected camera, under the name the self callback reads it by. */
var LocalMediaManager.selectedVideoDevice: VideoDevice?
    get() = selectedDevice
    set(value) {
        selectedDevice = value
    }
