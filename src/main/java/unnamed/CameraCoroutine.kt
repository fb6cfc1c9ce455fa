/*
 * Detects cameras through the shared WebRTC camera enumerator and forwards suspending waits to
 * CoroutineDelays, which both import aliases name.
 */
package unnamed

import java.util.Objects
import unnamed.CoroutineDelays as Checks
import unnamed.CoroutineDelays as MediaLogger
import realtimekit.org.webrtc.CameraEnumerator

internal object CameraCoroutine {

    suspend fun hasCameras(): Boolean {
        val factory: CameraEnumerator = WebRtcConfigurator.CAMERA_ENUMERATOR.value

        val detailedCameras =
            factory.deviceNames.map {
                // A null device name throws here before the emptiness check.
                CameraInfo(Objects.requireNonNull(it), it)
            }
        return detailedCameras.isNotEmpty()
    }

    suspend fun awaitReady() {
        MediaLogger.awaitReady()
    }

    suspend fun pauseSeven() {
        MediaLogger.waitFor(7_000L)
    }

    suspend fun awaitForever() {
        Checks.awaitForever()
    }

}
