package unnamed;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.List;

/**
 * Peer of Play Billing's QueryProductDetailsParams.Builder; ProductQuery builds the real params from
 * it. The constructor's kind and flag are the values the callers pass to this merged builder; they
 * select nothing here.
 */
public final class ProductQueryBuilder {
    public final int kind;
    public List<QueryProductDetailsParams.Product> productList;

    public ProductQueryBuilder(int kind, boolean flag) {
        this.kind = kind;
    }

    public void setProductList(List<QueryProductDetailsParams.Product> productList) {
        this.productList = productList;
    }
}
