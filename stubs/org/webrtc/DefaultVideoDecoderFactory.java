// Stand-in for WebRTC's native engine (org.webrtc): the default decoder factory as a plain object.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public final EglBase.Context eglContext;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }
}
