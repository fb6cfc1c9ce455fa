package unnamed;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** AndroidX WebKit's JavaScriptReplyProxyImpl under the name its peer factory (TaskDispatcher kind 0) uses. */
public final class gj1 extends JavaScriptReplyProxyImpl {
    public gj1(JsReplyProxyBoundaryInterface proxy) {
        super(proxy);
    }
}
