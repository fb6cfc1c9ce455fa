// Stand-in for WebRTC's native engine (org.webrtc): an EGL context as a plain object; no GL runs on
// a plain JVM.
package org.webrtc;

import android.graphics.SurfaceTexture;

public interface EglBase {
    // EGL_RED_SIZE 8, EGL_GREEN_SIZE 8, EGL_BLUE_SIZE 8, EGL_RENDERABLE_TYPE ES2, EGL_NONE.
    int[] CONFIG_PLAIN = { 0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3038 };

    interface Context {
        long getNativeEglContext();
    }

    static EglBase create() {
        return new PlainEglBase(null);
    }

    static EglBase create(Context sharedContext, int[] configAttributes) {
        return new PlainEglBase(sharedContext);
    }

    Context getEglBaseContext();

    void createSurface(SurfaceTexture surfaceTexture);

    boolean hasSurface();

    void releaseSurface();

    void detachCurrent();

    void release();
}
