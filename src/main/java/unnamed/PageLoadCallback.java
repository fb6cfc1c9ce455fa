/*
 * Runs when the WebView reports that a visual state has rendered. If the page shown is still the
 * expected one and the network is available, it runs the pending ready task at once instead of
 * waiting for its scheduled time. For a page on one of two fixed hosts it also removes the
 * fallback overlay, cancels the load timeout, stops watching the network and drops the activity's
 * references to the fallback views.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;

import live.doop.app.MainActivity;

public final class PageLoadCallback extends WebView.VisualStateCallback {

    public final MainActivity activity;
    public final String expectedUrl;

    public final WebView webView;

    public PageLoadCallback(MainActivity mainActivity, String str, WebView webView) {
        this.activity = mainActivity;
        this.expectedUrl = str;
        this.webView = webView;
    }

    @Override
    public final void onComplete(long j) {
        MainActivity mainActivity = this.activity;
        ActivityRunnable pageReadyRunnable = mainActivity.pendingRunnable;
        Handler handler = mainActivity.uiHandler;
        // A callback that arrives after the WebView has moved to another URL does nothing.
        if (this.expectedUrl.equals(this.webView.getUrl())) {
            int i = MainActivity.DEFAULT_VALUE;
            if (mainActivity.isNetworkAvailable()) {
                // Removing the scheduled copy first makes the ready task run only once.
                handler.removeCallbacks(pageReadyRunnable);
                pageReadyRunnable.run();
                String host = Uri.parse(this.expectedUrl).getHost();
                // once an own page has loaded, the fallback layout and its network watch are dropped
                if (mainActivity.overlayFrame != null && mainActivity.isNetworkAvailable() && !mainActivity.pageLoaded && host != null && (host.equals("app-one.example") || host.equals("app-two.example"))) {
                    handler.removeCallbacks(mainActivity.loadTimeoutRunnable);
                    ((ViewGroup) mainActivity.overlayFrame.getParent()).removeView(mainActivity.overlayFrame);
                    ConnectivityManager connectivityManager = mainActivity.connectivityManager;
                    if (connectivityManager != null) {
                        NetworkStateCallback connectivityCallback = mainActivity.networkCallback;
                        if (connectivityCallback != null) {
                            try {
                                // unregisterNetworkCallback throws IllegalArgumentException for a
                                // callback that is not registered, and that case is ignored.
                                connectivityManager.unregisterNetworkCallback(connectivityCallback);
                            } catch (IllegalArgumentException unused) {
                            }
                        }
                    }
                    // With overlayFrame null, later calls fail the check above and skip this
                    // block.
                    mainActivity.networkCallback = null;
                    mainActivity.networkAvailable = null;
                    mainActivity.overlayFrame = null;
                    mainActivity.retryButton = null;
                    mainActivity.loadingLayout = null;
                    mainActivity.contentLayout = null;
                    mainActivity.titleView = null;
                    mainActivity.messageView = null;
                    mainActivity.footerView = null;
                }
            }
        }
    }
}
