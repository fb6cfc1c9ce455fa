// Stand-in for WebRTC's native engine (org.webrtc): the renderer's drawer type.
package org.webrtc;

public class RendererCommon {
    public interface GlDrawer {
        void release();
    }
}
