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
}
