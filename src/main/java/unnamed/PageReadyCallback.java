package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import live.doop.app.MainActivity;

/**
 * Answer to the page's readiness probe: once the page says it is ready, the reveal waits for the
 * WebView to draw it.
 */
public final class PageReadyCallback implements ValueCallback<String> {
    public final MainActivity activity;
    public final String url;
    public final WebView webView;

    public PageReadyCallback(MainActivity activity, String url, WebView webView) {
        this.activity = activity;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(String value) {
        if ("true".equals(value)) {
            this.webView.postVisualStateCallback(0L, new PageLoadCallback(this.activity, this.url, this.webView));
        }
    }
}
