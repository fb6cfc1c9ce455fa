// Stand-in for the RealtimeKit client library's WebRTC globals (its Webrtc object): the
// application context, the process-wide PeerConnectionFactory and the camera enumerator.
package unnamed

import android.content.Context
import realtimekit.org.webrtc.Camera2Enumerator
import realtimekit.org.webrtc.CameraEnumerator
import realtimekit.org.webrtc.DefaultVideoDecoderFactory
import realtimekit.org.webrtc.DefaultVideoEncoderFactory
import realtimekit.org.webrtc.EglBase
import realtimekit.org.webrtc.PeerConnectionFactory

object WebRtcConfigurator {
    /** The application context, set when the client is built. */
    @JvmField
    @Volatile
    var context: Context? = null

    /** The process-wide factory, made once by LocalMediaManager. */
    @JvmField
    @Volatile
    var factory: PeerConnectionFactory? = null

    @JvmField
    val CAMERA_ENUMERATOR: Lazy<CameraEnumerator> = lazy { Camera2Enumerator(getContext()) }

    @JvmStatic
    fun getContext(): Context = checkNotNull(context) { "RealtimeKit is not initialized" }

    @JvmStatic
    fun getApplicationContext(): Context = getContext().applicationContext

    @JvmStatic
    fun getFactory(): PeerConnectionFactory = checkNotNull(factory) { "PeerConnectionFactory is not created" }

    /** Initializes WebRTC with the given options and returns a factory builder with the EGL codecs. */
    @JvmStatic
    fun createFactoryBuilder(eglBase: EglBase, options: PeerConnectionFactory.InitializationOptions.Builder, flags: Int): PeerConnectionFactory.Builder {
        PeerConnectionFactory.initialize(options.createInitializationOptions())
        return PeerConnectionFactory.builder()
            .setVideoEncoderFactory(DefaultVideoEncoderFactory(eglBase.eglBaseContext, true, true))
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBase.eglBaseContext))
    }
}

/** A camera of the enumerator: its device name and label. */
class CameraInfo(@JvmField val name: String, @JvmField val label: String)
