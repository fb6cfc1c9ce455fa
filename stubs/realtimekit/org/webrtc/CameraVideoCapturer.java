// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): a camera capturer and its event handler.
package realtimekit.org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraOpening(String cameraName);

        void onCameraClosed();
    }
}
