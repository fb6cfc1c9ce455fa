package unnamed;

import com.android.billingclient.api.QueryProductDetailsParams;

/**
 * Peer of Play Billing's QueryProductDetailsParams: holds the real params built from the builder.
 */
public final class ProductQuery {
    public final QueryProductDetailsParams params;

    public ProductQuery(ProductQueryBuilder builder) {
        this.params = QueryProductDetailsParams.newBuilder().setProductList(builder.productList).build();
    }
}
