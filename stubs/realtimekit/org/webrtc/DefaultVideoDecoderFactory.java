// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the default decoder factory as a plain object.
package realtimekit.org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public final EglBase.Context eglContext;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }
}
