// Stand-in for WebRTC's native engine (org.webrtc): the receiving side of a transceiver.
package org.webrtc;

public class RtpReceiver {
    private final String id;
    private final MediaStreamTrack track;

    RtpReceiver(String id, MediaStreamTrack track) {
        this.id = id;
        this.track = track;
    }

    public String id() {
        return id;
    }

    public MediaStreamTrack track() {
        return track;
    }

    void dispose() {
        track.dispose();
    }
}
