/*
 * Copies a Play Billing pricing phase's formatted price, billing period and recurrence mode into
 * final fields once, at construction; the phase itself is not kept.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;

/**
 * Peer of Play Billing's ProductDetails.PricingPhase.
 */
public final class PricePhase {
    public final String formattedPrice;
    public final String billingPeriod;
    public final int recurrenceMode;

    public PricePhase(ProductDetails.PricingPhase phase) {
        this.formattedPrice = phase.getFormattedPrice();
        this.billingPeriod = phase.getBillingPeriod();
        this.recurrenceMode = phase.getRecurrenceMode();
    }
}
