// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the plain EglBase behind EglBase.create().
package realtimekit.org.webrtc;

import android.graphics.SurfaceTexture;

import java.util.concurrent.atomic.AtomicLong;

final class PlainEglBase implements EglBase {
    private static final AtomicLong NEXT_CONTEXT = new AtomicLong(1);
    private final long handle;
    private final Context context;
    private SurfaceTexture surface;
    private boolean released;

    PlainEglBase(Context sharedContext) {
        // A shared context reuses the same handle, as EGL shares one context's objects.
        handle = sharedContext != null ? sharedContext.getNativeEglContext() : NEXT_CONTEXT.getAndIncrement();
        context = () -> handle;
    }

    @Override
    public Context getEglBaseContext() {
        return context;
    }

    @Override
    public synchronized void createSurface(SurfaceTexture surfaceTexture) {
        if (released) throw new RuntimeException("This object has been released");
        if (surface != null) throw new RuntimeException("Already has an EGLSurface");
        surface = surfaceTexture;
    }

    @Override
    public synchronized boolean hasSurface() {
        return surface != null;
    }

    @Override
    public synchronized void releaseSurface() {
        surface = null;
    }

    @Override
    public void detachCurrent() {
    }

    @Override
    public synchronized void release() {
        surface = null;
        released = true;
    }
}
