// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): lists cameras and makes capturers.
package realtimekit.org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    boolean isBackFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
