// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): how a capturer hands its state and frames to a
// video source.
package realtimekit.org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
