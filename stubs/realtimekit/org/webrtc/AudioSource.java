// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the microphone source; no audio is captured on
// a plain JVM.
package realtimekit.org.webrtc;

public class AudioSource extends MediaSource {
    public final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
