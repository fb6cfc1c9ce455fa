package unnamed;

import java.util.List;

/**
 * Peer of Play Billing's PurchasesUpdatedListener, with the result and purchases as peers.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResponse billingResult, List<PurchaseRecord> purchases);
}
