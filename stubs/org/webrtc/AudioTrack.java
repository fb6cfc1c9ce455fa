// Stand-in for WebRTC's native engine (org.webrtc): an audio track as a plain object.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    private final AudioSource source;

    AudioTrack(String id, AudioSource source) {
        super(id, AUDIO_TRACK_KIND);
        this.source = source;
    }

    public AudioSource source() {
        return source;
    }
}
