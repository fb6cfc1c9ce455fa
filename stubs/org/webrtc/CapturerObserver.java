// Stand-in for WebRTC's native engine (org.webrtc): how a capturer hands its state and frames to a
// video source.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
