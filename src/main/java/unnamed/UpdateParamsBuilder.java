package unnamed;

/**
 * Peer of Play Billing's BillingFlowParams.SubscriptionUpdateParams.Builder.
 */
public final class UpdateParamsBuilder {
    public String purchaseToken;
    public int replacementMode;
}
