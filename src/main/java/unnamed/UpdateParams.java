package unnamed;

/**
 * Peer of Play Billing's BillingFlowParams.SubscriptionUpdateParams. isDefault marks the builder's
 * initial value, which BillingFlowBuilder does not send.
 */
public final class UpdateParams {
    public String purchaseToken;
    public int replacementMode;
    public boolean isDefault;
}
