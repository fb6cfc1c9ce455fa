/*
 * Process-wide WebRTC state: a set-up flag and the shared EGL context in plain statics, guarded by
 * LOCK.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import realtimekit.org.webrtc.EglBase;
import realtimekit.org.webrtc.audio.JavaAudioDeviceModule;

/** Process-wide WebRTC setup of the live-room client: done once under LOCK. */
public final class WebRtcGlobals {
    public static final Object LOCK = new Object();
    public static boolean initialized;
    public static EglBase eglBase;
    /**
     * Built on first get from the application context. Kotlin's lazy is synchronized by default,
     * so only one module is ever made.
     */
    public static final Lazy<JavaAudioDeviceModule> audioDeviceModule = LazyKt.lazy(
            () -> JavaAudioDeviceModule.builder(WebRtcConfigurator.getApplicationContext()).createAudioDeviceModule());

    private WebRtcGlobals() {
    }
}
