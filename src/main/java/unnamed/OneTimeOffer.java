package unnamed;

import com.android.billingclient.api.ProductDetails;

/**
 * Peer of Play Billing's ProductDetails.OneTimePurchaseOfferDetails.
 */
public final class OneTimeOffer {
    public final String purchaseOptionId;
    public final String offerId;
    /**
     * Play Billing 8.0.0 reports no pre-order details for one-time offers, so this stays null.
     */
    public final Object preorderDetails;
    public final Object rentalDetails;
    public final String offerToken;
    public final String formattedPrice;

    public OneTimeOffer(ProductDetails.OneTimePurchaseOfferDetails offer) {
        this.purchaseOptionId = offer.getPurchaseOptionId();
        this.offerId = offer.getOfferId();
        this.preorderDetails = null;
        this.rentalDetails = offer.getRentalDetails();
        this.offerToken = offer.getOfferToken();
        this.formattedPrice = offer.getFormattedPrice();
    }
}
