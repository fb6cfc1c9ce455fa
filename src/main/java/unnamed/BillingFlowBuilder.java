/*
 * Holds purchase flow settings that callers set field by field. build() copies each non-null
 * setting into a real BillingFlowParams.Builder and returns what that builder builds.
 */
package unnamed;

import com.android.billingclient.api.BillingFlowParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Peer of Play Billing's BillingFlowParams.Builder: build() makes the real BillingFlowParams.
 */
public final class BillingFlowBuilder {
    public String accountId;
    public String profileId;
    public ArrayList<ProductParams> productParams;
    public UpdateParams updateParams;

    public BillingFlowParams build() {
        BillingFlowParams.Builder real = BillingFlowParams.newBuilder();
        // A null list leaves the product list unset. Otherwise each ProductParams gives its
        // wrapped real params, in list order.
        if (productParams != null) {
            List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
            for (ProductParams params : productParams) list.add(params.params);
            real.setProductDetailsParamsList(list);
        }
        if (accountId != null) real.setObfuscatedAccountId(accountId);
        if (profileId != null) real.setObfuscatedProfileId(profileId);
        // A subscription update is added only when update params exist and are not flagged
        // default. The old purchase token and the replacement mode then go in together.
        if (updateParams != null && !updateParams.isDefault) {
            real.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(updateParams.purchaseToken)
                    .setSubscriptionReplacementMode(updateParams.replacementMode)
                    .build());
        }
        return real.build();
    }
}
