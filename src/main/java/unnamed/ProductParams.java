/*
 * Turns a ProductParamsBuilder into real billing-flow product params; builder.details must already
 * be set, because its raw ProductDetails is read unconditionally.
 */
package unnamed;

import com.android.billingclient.api.BillingFlowParams;

/**
 * Peer of Play Billing's BillingFlowParams.ProductDetailsParams: holds the real params.
 */
public final class ProductParams {
    public final BillingFlowParams.ProductDetailsParams params;

    public ProductParams(ProductParamsBuilder builder) {
        BillingFlowParams.ProductDetailsParams.Builder real = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(builder.details.details);
        // A null offer token is simply not passed on.
        if (builder.offerToken != null) real.setOfferToken(builder.offerToken);
        this.params = real.build();
    }
}
