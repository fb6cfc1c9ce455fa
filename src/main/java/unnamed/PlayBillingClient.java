/*
 * Puts a Play Billing client behind the app's BillingClient type. Each library result is wrapped
 * in a BillingResponse and each purchase list in PurchaseRecord.wrap. The constructor chooses the
 * backing client once: PlayStoreBilling when serviceMissing reports no billing service, otherwise
 * the library client built from the builder. Every later call delegates to that one client.
 * connected is written only by the setup and disconnect callbacks and by endConnection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PlayStoreBilling;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Peer of Play Billing's BillingClientImpl: delegates to the client the real
 * BillingClient.Builder builds. connected is true from a successful setup until the service
 * disconnects or the connection ends.
 */
public class PlayBillingClient extends BillingClient {
    public final com.android.billingclient.api.BillingClient client;
    /**
     * Written from the library's callback and read by other code, hence volatile.
     */
    public volatile boolean connected;

    /**
     * listener may be null. In that case no purchases-updated listener is set on the builder, and
     * PlayStoreBilling also receives null.
     */
    public PlayBillingClient(PendingPurchaseOptions pendingPurchases, Context context, PurchasesUpdatedListener listener, ClientBuilder builder) {
        com.android.billingclient.api.BillingClient.Builder real = com.android.billingclient.api.BillingClient.newBuilder(context)
                .enablePendingPurchases(pendingPurchases.params);
        com.android.billingclient.api.PurchasesUpdatedListener updates = listener == null ? null : (result, purchases) ->
                listener.onPurchasesUpdated(new BillingResponse(result), PurchaseRecord.wrap(purchases));
        if (updates != null) real.setListener(updates);
        // Automatic service reconnection is turned on only when the app's builder has enabled set.
        if (builder.enabled) real.enableAutoServiceReconnection();
        // Without the Play Store's billing service (this machine), the store's stand-in answers.
        this.client = PlayStoreBilling.serviceMissing(context) ? new PlayStoreBilling(updates) : real.build();
    }

    public PlayBillingClient(PendingPurchaseOptions pendingPurchases, Context context, ClientBuilder builder) {
        this(pendingPurchases, context, null, builder);
    }

    /**
     * Asks the backing client directly, so it can differ from connected, which only tracks this
     * wrapper's callbacks.
     */
    public boolean isServiceReady() {
        return client.isReady();
    }

    @Override
    public void startConnection(BillingStateListener listener) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Response code 0 is Play Billing's OK. Any other code, such as 3 for billing
                // unavailable, leaves connected false while the listener still gets the result.
                connected = result.getResponseCode() == 0;
                listener.onBillingSetupFinished(new BillingResponse(result));
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                listener.onBillingServiceDisconnected();
            }
        });
    }

    @Override
    public void endConnection() {
        // Cleared here because outside startConnection's callbacks nothing else resets the flag.
        connected = false;
        client.endConnection();
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, ItemCollector listener) {
        // Each callback's result and purchase list are wrapped before the app's collector sees
        // them.
        client.queryPurchasesAsync(params, (result, purchases) ->
                listener.collect(new BillingResponse(result), PurchaseRecord.wrap(purchases)));
    }

    @Override
    public void queryProductDetailsAsync(ProductQuery query, ProductsListener listener) {
        client.queryProductDetailsAsync(query.params, (result, details) ->
                listener.onProductDetailsResponse(new BillingResponse(result), new ProductsResult(details)));
    }

    @Override
    public BillingResponse launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The billing flow returns its result at once, so it is wrapped directly rather than
        // through a callback.
        return new BillingResponse(client.launchBillingFlow(activity, params));
    }
}
