/*
 * Snapshots a Play Billing product: its id and name, plus wrapper lists of its subscription and
 * one-time offers, all built once in the constructor. The raw details stay reachable for building
 * purchase params.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Peer of Play Billing's ProductDetails. The offer lists are null when Play sent none.
 */
public final class ProductInfo {
    public final ProductDetails details;
    public final String productId;
    public final String name;
    public final List<SubscriptionOffer> subscriptionOffers;
    public final List<OneTimeOffer> oneTimeOffers;

    public ProductInfo(ProductDetails details) {
        this.details = details;
        this.productId = details.getProductId();
        this.name = details.getName();
        List<ProductDetails.SubscriptionOfferDetails> subscriptions = details.getSubscriptionOfferDetails();
        // Null stays null rather than becoming an empty list, so callers can tell an absent offer
        // list from an empty one.
        if (subscriptions == null) {
            this.subscriptionOffers = null;
        } else {
            this.subscriptionOffers = new ArrayList<>();
            for (ProductDetails.SubscriptionOfferDetails offer : subscriptions)
                subscriptionOffers.add(new SubscriptionOffer(offer));
        }
        List<ProductDetails.OneTimePurchaseOfferDetails> oneTime = details.getOneTimePurchaseOfferDetailsList();
        if (oneTime == null) {
            this.oneTimeOffers = null;
        } else {
            this.oneTimeOffers = new ArrayList<>();
            // The wrappers are built from the list as it is at construction; later calls do not
            // rebuild them.
            for (ProductDetails.OneTimePurchaseOfferDetails offer : oneTime)
                oneTimeOffers.add(new OneTimeOffer(offer));
        }
    }

    /**
     * The product's default one-time offer (getOneTimePurchaseOfferDetails), or null.
     */
    public OneTimeOffer oneTimeOffer() {
        // Each call builds a new wrapper around the current default offer, so repeated calls
        // return distinct objects.
        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
        return offer == null ? null : new OneTimeOffer(offer);
    }
}
