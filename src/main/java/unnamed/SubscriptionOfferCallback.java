package unnamed;

/**
 * Receives the subscription product and its single-phase base-plan offer that
 * DoopGoogleBillingPlugin picked.
 */
public interface SubscriptionOfferCallback {
    void onOffer(ProductInfo detail, SubscriptionOffer offer);
}
