/*
 * Copies one Play Billing subscription offer into plain fields when constructed. It reads the base
 * plan id, offer id and token, and wraps each pricing phase as a PricePhase in the library's list
 * order. Later reads use these copies, not the billing object.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Peer of Play Billing's ProductDetails.SubscriptionOfferDetails (pricingPhases.phases is
 * PricingPhases.getPricingPhaseList()).
 */
public final class SubscriptionOffer {
    public final String basePlanId;
    public final String offerId;
    public final String offerToken;
    public final PricingPhases pricingPhases;

    public SubscriptionOffer(ProductDetails.SubscriptionOfferDetails offer) {
        this.basePlanId = offer.getBasePlanId();
        this.offerId = offer.getOfferId();
        this.offerToken = offer.getOfferToken();
        this.pricingPhases = new PricingPhases(offer.getPricingPhases());
    }

    public static final class PricingPhases {
        /**
         * The field is final but the ArrayList itself stays mutable.
         */
        public final List<PricePhase> phases = new ArrayList<>();

        PricingPhases(ProductDetails.PricingPhases pricingPhases) {
            // An offer with an empty phase list yields an empty phases list.
            for (ProductDetails.PricingPhase phase : pricingPhases.getPricingPhaseList())
                phases.add(new PricePhase(phase));
        }
    }
}
