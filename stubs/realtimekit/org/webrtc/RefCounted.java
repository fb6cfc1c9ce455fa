// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): reference counting of frames and buffers.
package realtimekit.org.webrtc;

public interface RefCounted {
    void retain();

    void release();
}
