// Stand-in for WebRTC's native engine (org.webrtc): the GL drawer, a plain object with nothing to
// draw on a plain JVM.
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
    private boolean released;

    @Override
    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
