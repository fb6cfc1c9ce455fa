package unnamed;

import android.content.Context;
import android.os.Bundle;

import live.doop.app.DoopGoogleBillingPlugin;

/**
 * Peer of Play Billing's BillingClient.Builder as DoopGoogleBillingPlugin fills it: the purchases
 * listener, the pending-purchase options, and enabled (the builder's automatic service
 * reconnection flag).
 */
public final class ClientBuilder {
    public final Context context;
    public DoopGoogleBillingPlugin listener;
    public PendingPurchaseOptions pendingPurchases;
    public boolean enabled;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    /**
     * True when the app's manifest turns on Play Billing's testing overrides, the case in which
     * the library builds its testing client.
     */
    public boolean prefersAlternateClient() {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 128).metaData;
            return metaData != null
                    && metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            return false;
        }
    }
}
