// Stand-in for WebRTC's native engine (org.webrtc): the microphone source; no audio is captured on
// a plain JVM.
package org.webrtc;

public class AudioSource extends MediaSource {
    public final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
