// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): a frame
// processor between a capturer and its source.
package realtimekit.org.webrtc;

public interface VideoProcessor extends CapturerObserver {
    void setSink(VideoSink sink);
}
