// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): aligns rendering with display refresh; here it
// only opens the render window at each display frame.
package realtimekit.org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class RenderSynchronizer {
    public interface Listener {
        void onRenderWindowOpen();

        void onRenderWindowClose();
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean windowOpen;
    public volatile long lastFrameTimeNanos;

    public void registerListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    // Display refresh cycle begins: the previous window closes and a new one opens.
    public static void c(RenderSynchronizer synchronizer, long frameTimeNanos) {
        synchronizer.lastFrameTimeNanos = frameTimeNanos;
        if (synchronizer.windowOpen) {
            for (Listener listener : synchronizer.listeners) listener.onRenderWindowClose();
        }
        synchronizer.windowOpen = true;
        for (Listener listener : synchronizer.listeners) listener.onRenderWindowOpen();
    }
}
