// Stand-in for WebRTC's native engine (org.webrtc): the shared EGL thread's release hook.
package org.webrtc;

public class EglThread {
    public interface ReleaseMonitor {
        boolean onRelease(EglThread eglThread);
    }

    // The default release monitor: the thread may always be released.
    public static boolean b(EglThread eglThread) {
        return true;
    }
}
