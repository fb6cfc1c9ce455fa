/*
 * Default-network callback: a network becoming available, changing capabilities or being lost each
 * lead to the same call, the activity's retryConnectionCheck.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import live.doop.app.MainActivity;

/**
 * Default-network callback of MainActivity (kind 0): every change is checked again on the UI
 * thread.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final MainActivity activity;

    public NetworkStateCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAvailable(Network network) {
        this.activity.retryConnectionCheck();
    }

    /**
     * Capability changes can arrive repeatedly for one network, and each one starts a fresh check.
     */
    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        this.activity.retryConnectionCheck();
    }

    @Override
    public final void onLost(Network network) {
        this.activity.retryConnectionCheck();
    }
}
