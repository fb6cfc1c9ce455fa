/*
 * Defines an abstract billing client whose subclasses connect, end the connection, query purchases
 * and product details, and launch the purchase flow. Queries report back through listeners rather
 * than return values. A product detail result is turned into a ProductsResult, which wraps each
 * real ProductDetails in a ProductInfo.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Peer of Play Billing's BillingClient, with results and purchases as peers.
 */
public abstract class BillingClient {
    public abstract void startConnection(BillingStateListener listener);

    public abstract void endConnection();

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, ItemCollector listener);

    public abstract void queryProductDetailsAsync(ProductQuery query, ProductsListener listener);

    /**
     * Unlike the queries, this returns its result directly to the caller.
     */
    public abstract BillingResponse launchBillingFlow(Activity activity, BillingFlowParams params);

    /**
     * Peer of Play Billing's ProductDetailsResponseListener.
     */
    public interface ProductsListener {
        void onProductDetailsResponse(BillingResponse result, ProductsResult details);
    }

    /**
     * Peer of Play Billing's QueryProductDetailsResult: the fetched products.
     */
    public static final class ProductsResult {
        /**
         * Filled only by the constructor, in the order of the real list. It stays empty when the
         * result lists no products.
         */
        public final List<ProductInfo> products = new ArrayList<>();

        public ProductsResult(QueryProductDetailsResult result) {
            // Wraps each real entry in a new ProductInfo so callers never handle the library type.
            for (ProductDetails details : result.getProductDetailsList())
                products.add(new ProductInfo(details));
        }
    }
}
