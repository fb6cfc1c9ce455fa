package unnamed;

import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import java.util.HashSet;

/**
 * The native motions that are running (the keyboard animation, page navigations). While any
 * runs, the web view draws on a hardware layer so the motion stays smooth.
 */
public final class FlagTracker {
    public final HashSet<String> flags = new HashSet<>();
    public boolean active;
    public final Object listener;

    public FlagTracker(WebView webView, Window window) {
        this.listener = (FlagListener) running -> webView.setLayerType(running ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    /** Ends every motion, as when the page goes away or the activity leaves the screen. */
    public final void release() {
        this.flags.clear();
        if (this.active) {
            this.active = false;
            ((FlagListener) this.listener).setActive(false);
        }
    }

    /** A new page has loaded, so the motions the old page started are over. */
    public final void notifyPageFinished() {
        release();
    }
}
