package live.doop.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The WebView's own part, which Robolectric leaves out: every script the app runs in the page is
 * kept in order (with its callback, which the page would answer), and a visual-state callback
 * fires once the main thread draws the next frame. With {@code unavailable} set, no WebView can be
 * made, as on a device without Android System WebView.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    public static final List<String> scripts = new ArrayList<>();
    public static final List<ValueCallback<String>> callbacks = new ArrayList<>();
    public static boolean unavailable;

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
        if (unavailable) throw new IllegalStateException("Failed to load WebView provider: No WebView installed");
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        synchronized (scripts) {
            scripts.add(script);
            callbacks.add(callback);
        }
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    protected void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(requestId));
    }
}
