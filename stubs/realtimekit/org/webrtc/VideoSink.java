// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): a receiver of video frames.
package realtimekit.org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
