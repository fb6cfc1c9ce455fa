package unnamed;

import com.android.billingclient.api.PendingPurchasesParams;

/**
 * Peer of Play Billing's PendingPurchasesParams as the callers build it: pending purchases enabled
 * for one-time products.
 */
public final class PendingPurchaseOptions {
    public final PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
}
