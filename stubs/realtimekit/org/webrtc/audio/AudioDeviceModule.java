// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the audio
// device module type.
package realtimekit.org.webrtc.audio;

public interface AudioDeviceModule {
    void setSpeakerMute(boolean mute);

    void setMicrophoneMute(boolean mute);

    void release();
}
