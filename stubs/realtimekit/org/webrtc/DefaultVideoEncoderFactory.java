// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the default encoder factory as a plain object.
package realtimekit.org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public final EglBase.Context eglContext;
    public final boolean enableIntelVp8Encoder;
    public final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.eglContext = eglContext;
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }
}
