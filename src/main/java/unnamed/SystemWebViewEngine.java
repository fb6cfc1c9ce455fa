package unnamed;

import android.webkit.WebView;

/**
 * Cordova's SystemWebViewEngine as the online-events runnable sees it: a = its web view.
 */
public final class SystemWebViewEngine {
    public final WebView a;

    public SystemWebViewEngine(WebView webView) {
        this.a = webView;
    }
}
