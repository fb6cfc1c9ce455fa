package unnamed;

/**
 * Peer of Play Billing's BillingClientStateListener, with the result as a BillingResponse.
 */
public interface BillingStateListener {
    void onBillingSetupFinished(BillingResponse result);

    void onBillingServiceDisconnected();
}
