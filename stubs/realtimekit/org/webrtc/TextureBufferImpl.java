// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): a texture buffer whose I420 copy
// the converter makes on the buffer's thread (a); here the texture is a plain Java I420 buffer.
package realtimekit.org.webrtc;

public class TextureBufferImpl {
    private final VideoFrame.I420Buffer pixels;

    public TextureBufferImpl(VideoFrame.I420Buffer pixels) {
        this.pixels = pixels;
    }

    public static VideoFrame.I420Buffer a(TextureBufferImpl buffer) {
        return buffer.pixels;
    }
}
