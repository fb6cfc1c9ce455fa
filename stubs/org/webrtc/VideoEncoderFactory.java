// Stand-in for WebRTC's native engine (org.webrtc): the encoder factory type.
package org.webrtc;

public interface VideoEncoderFactory {
}
