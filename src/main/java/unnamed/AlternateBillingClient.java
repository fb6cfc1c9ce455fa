package unnamed;

import android.content.Context;

/**
 * Peer of Play Billing's testing-override client, chosen when ClientBuilder.prefersAlternateClient()
 * is true. The real BillingClient.Builder applies the same manifest flag and builds its testing
 * client itself, so this delegates as PlayBillingClient does.
 */
public final class AlternateBillingClient extends PlayBillingClient {
    public AlternateBillingClient(PendingPurchaseOptions pendingPurchases, Context context, PurchasesUpdatedListener listener, ClientBuilder builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public AlternateBillingClient(PendingPurchaseOptions pendingPurchases, Context context, ClientBuilder builder) {
        super(pendingPurchases, context, builder);
    }
}
