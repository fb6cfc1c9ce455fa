package unnamed;

/**
 * Peer of Play Billing's BillingFlowParams.ProductDetailsParams.Builder. The constructor's kind and
 * flag are the values the callers pass to this merged builder; they select nothing here.
 */
public final class ProductParamsBuilder {
    public final int kind;
    public ProductInfo details;
    public String offerToken;

    public ProductParamsBuilder(int kind, boolean flag) {
        this.kind = kind;
    }
}
