// Stand-in for WebRTC's native engine (org.webrtc): the decoder factory type.
package org.webrtc;

public interface VideoDecoderFactory {
}
