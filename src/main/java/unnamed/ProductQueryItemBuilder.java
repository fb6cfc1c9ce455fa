package unnamed;

import com.android.billingclient.api.QueryProductDetailsParams;

/**
 * Peer of Play Billing's QueryProductDetailsParams.Product.Builder: build() makes the real Product.
 * The constructor's kind and flag are the values the callers pass to this merged builder; they
 * select nothing here.
 */
public final class ProductQueryItemBuilder {
    public final int kind;
    public String productId;
    public String productType;

    public ProductQueryItemBuilder(int kind, boolean flag) {
        this.kind = kind;
    }

    public QueryProductDetailsParams.Product build() {
        return QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build();
    }
}
