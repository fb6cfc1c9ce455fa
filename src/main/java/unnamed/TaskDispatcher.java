/*
 * Callable that chooses its work by kind. Kind 0 wraps the input as a JavaScript reply proxy. Kind
 * 1 passes it to helper a of one TextureBufferImpl class, and any other kind passes it to helper a
 * of the org.webrtc class.
 */
package unnamed;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import realtimekit.org.webrtc.TextureBufferImpl;

public final class TaskDispatcher implements Callable {
    public final int kind;
    public final Object input;

    public TaskDispatcher(int kind, Object input) {
        this.kind = kind;
        this.input = input;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Object input = this.input;
        // The input must have the type its kind expects, or the cast throws. Every kind other than
        // 0 and 1, for example 2 or -1, takes the default branch.
        switch(kind) {
            case 0:
                JsReplyProxyBoundaryInterface proxy = (JsReplyProxyBoundaryInterface)input;
                return new JavaScriptReplyProxyImpl(proxy);
            case 1:
                return TextureBufferImpl.a((TextureBufferImpl)input);
            default:
                return org.webrtc.TextureBufferImpl.a((org.webrtc.TextureBufferImpl)input);
        }
    }
}
