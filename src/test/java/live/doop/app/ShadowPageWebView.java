package live.doop.app;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;
import org.robolectric.shadows.ShadowWebView;

/**
 * The WebView's own part, which Robolectric leaves out: every script the app runs in the page is
 * kept in order (with its callback, which the page would answer), a visual-state callback
 * fires once the main thread draws the next frame, and the view takes the frame it is laid out in
 * and the focus a field in the page gives it (the system WebView hands both to its view group).
 * With {@code unavailable} set, no WebView can be made, as on a device without Android System
 * WebView.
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

    @RealObject private WebView page;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return Reflector.reflector(ViewFrame.class, page).setFrame(left, top, right, bottom);
    }

    @Implementation
    protected boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return Reflector.reflector(ViewFocus.class, page).requestFocus(direction, previouslyFocusedRect);
    }

    @Implementation
    protected View findFocus() {
        return Reflector.reflector(ViewFocus.class, page).findFocus();
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct boolean setFrame(int left, int top, int right, int bottom);
    }

    @ForType(ViewGroup.class)
    interface ViewFocus {
        @Direct boolean requestFocus(int direction, Rect previouslyFocusedRect);
        @Direct View findFocus();
    }
}
