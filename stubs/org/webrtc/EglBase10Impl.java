// Stand-in for WebRTC's native engine (org.webrtc): the EGL 1.0 connection's
// release task, run when its last reference goes; no EGL display or context exists on a plain JVM
// (PlainEglBase stands for them), so there is nothing to destroy.
package org.webrtc;

public class EglBase10Impl {
    public static class EglConnection {
        public static void a() {
        }
    }
}
