// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the renderer's drawer type.
package realtimekit.org.webrtc;

public class RendererCommon {
    public interface GlDrawer {
        void release();
    }
}
