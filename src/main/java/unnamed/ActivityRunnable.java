package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.ViewGroup;

import live.doop.app.MainActivity;

/**
 * MainActivity's page runnables. 0: the page is ready, so the snapshot cover is dropped and a
 * pending intent goes to the page; 1: the load timed out; 2: checks the active network.
 */
public final class ActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.uiHandler.removeCallbacks(this);
                if (activity.splashImage != null) {
                    ViewGroup parent = (ViewGroup) activity.splashImage.getParent();
                    if (parent != null) {
                        parent.removeView(activity.splashImage);
                    }
                    activity.splashImage = null;
                }
                if (activity.bitmap != null) {
                    activity.bitmap.recycle();
                    activity.bitmap = null;
                }
                // Runs after the caller has finished revealing the page.
                DrawableResolver.revealed = activity;
                activity.uiHandler.post(() -> DrawableResolver.flushPendingIntent(activity));
                return;
            }
            case 1:
                // The page did not show in time: the connection screen offers a retry, and the
                // next network change may reload again.
                activity.reloadAttempts = 0;
                activity.showConnectionState(false);
                return;
            default: {
                ConnectivityManager connectivityManager = activity.connectivityManager;
                if (connectivityManager == null) {
                    return;
                }
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = network == null ? null : connectivityManager.getNetworkCapabilities(network);
                boolean online = capabilities != null && capabilities.hasCapability(12) && capabilities.hasCapability(16);
                Boolean previous = activity.networkAvailable;
                activity.networkAvailable = online;
                if (!online) {
                    activity.showConnectionState(false);
                } else if (Boolean.FALSE.equals(previous)) {
                    // Back online after being offline: reload the page.
                    activity.reloadAttempts = 0;
                    activity.reloadPage(false);
                }
            }
        }
    }
}
