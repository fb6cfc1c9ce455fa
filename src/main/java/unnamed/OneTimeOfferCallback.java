package unnamed;

/**
 * Receives the one-time product and its plain "buy" offer that DoopGoogleBillingPlugin picked.
 */
public interface OneTimeOfferCallback {
    void onOffer(ProductInfo detail, OneTimeOffer offer);
}
