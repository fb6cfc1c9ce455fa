// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the EGL 1.4 connection's
// release task, run when its last reference goes; no EGL display or context exists on a plain JVM
// (PlainEglBase stands for them), so there is nothing to destroy.
package realtimekit.org.webrtc;

public class EglBase14Impl {
    public static class EglConnection {
        public static void b() {
        }
    }
}
