// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the decoder factory type.
package realtimekit.org.webrtc;

public interface VideoDecoderFactory {
}
