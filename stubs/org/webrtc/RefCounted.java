// Stand-in for WebRTC's native engine (org.webrtc): reference counting of frames and buffers.
package org.webrtc;

public interface RefCounted {
    void retain();

    void release();
}
