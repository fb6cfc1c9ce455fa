// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the encoder factory type.
package realtimekit.org.webrtc;

public interface VideoEncoderFactory {
}
