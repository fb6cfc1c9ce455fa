// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the capture texture helper as a plain object.
package realtimekit.org.webrtc;

public class SurfaceTextureHelper {
    public final String threadName;
    public final EglBase.Context sharedContext;
    private volatile boolean disposed;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        this.threadName = threadName;
        this.sharedContext = sharedContext;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName, sharedContext);
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }

    // The tasks the helper posts to its own thread (stop listening, force a frame, dispose, return a
    // texture frame). The stand-in delivers no textures, so each only leaves the helper's state as
    // the real one does.
    public static void a(SurfaceTextureHelper helper) {
    }

    public static void c(SurfaceTextureHelper helper) {
        helper.disposed = true;
    }

    public static void e(SurfaceTextureHelper helper) {
    }

    public static void g(SurfaceTextureHelper helper) {
    }
}
