/*
 * Answers the Play Billing calls in-process: connecting, product queries, purchases, acknowledging
 * and consuming all succeed at once with OK, and each answer is posted to the main looper. Unlike
 * the library, it binds to no store service and checks nothing with a server, and purchases are
 * kept for later queries only while paid is set.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in, not Play code: the Play Store's billing service, which is not on this machine. The
 * app's billing peer (unnamed.PlayBillingClient) takes this client instead of the library's own
 * when no Play Store billing service resolves. It answers as the store would for the product ids
 * the app names (name, price, offers, as the store's JSON that the library's ProductDetails
 * parses), answers every purchase unpaid (payment pending), and holds no purchases, so a restore
 * finds none. Only test code sets {@link #paid}; then purchases are paid and kept for queries.
 * Answers come on the main thread, as the library delivers them.
 */
public final class PlayStoreBilling extends BillingClient {
    /** Set by tests only: the store answers purchases as paid (state 0) instead of pending (4). */
    public static volatile boolean paid;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final java.util.Map<Purchase, String> owned = new java.util.LinkedHashMap<>();
    private int state = ConnectionState.DISCONNECTED;
    private int bought;

    public PlayStoreBilling(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** True when no Play Store billing service resolves, as the library's own check finds. */
    public static boolean serviceMissing(Context context) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        return context.getPackageManager().queryIntentServices(bind, 0).isEmpty();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /** The store's product JSON for an id the app names, or null for an id it does not sell. */
    static String productJson(String id, String type) throws JSONException {
        JSONObject product = new JSONObject().put("productId", id).put("type", type).put("packageName", "live.doop.app");
        if (type.equals("subs")) {
            JSONArray offers = new JSONArray();
            if (id.equals("live.doop.verified.monthly") || id.equals("live.doop.verifiedplus.monthly")) {
                boolean plus = id.contains("plus");
                product.put("name", plus ? "Verified Plus" : "Verified");
                offers.put(subscriptionOffer(id, "monthly", "P1M", plus ? 9_990_000 : 4_990_000));
            } else if (id.matches("doop\\.p\\.[0-9a-f]{32}")) {
                product.put("name", "Creator contribution");
                for (int amount : new int[] {5, 10, 100, 200})
                    offers.put(subscriptionOffer(id, (amount < 100 ? "monthly-" : "yearly-") + amount, amount < 100 ? "P1M" : "P1Y", amount * 1_000_000L));
            } else return null;
            product.put("subscriptionOfferDetails", offers);
        } else {
            long micros;
            if (id.startsWith("live.doop.thanks.")) {
                String[] points = {"100", "500", "1000", "10000", "50000", "100000"};
                long[] prices = {990_000, 4_990_000, 9_990_000, 99_990_000, 499_990_000, 999_990_000};
                int at = java.util.Arrays.asList(points).indexOf(id.substring(17));
                if (at < 0) return null;
                product.put("name", points[at] + " Thanks");
                micros = prices[at];
            } else if (id.equals("live.doop.watchpass.episode")) {
                product.put("name", "Episode pass");
                micros = 1_990_000;
            } else if (id.matches("live\\.doop\\.watchpass\\.playlist\\.(15|21|51)")) {
                String size = id.substring(29);
                product.put("name", "Playlist pass (" + size + " episodes)");
                micros = Long.parseLong(size) * 1_000_000 - 10_000;
            } else return null;
            JSONObject offer = price(new JSONObject(), micros).put("purchaseOptionId", "buy").put("offerIdToken", "token:" + id + ":buy");
            product.put("oneTimePurchaseOfferDetails", offer).put("oneTimePurchaseOfferDetailsList", new JSONArray().put(offer));
        }
        return product.put("title", product.getString("name") + " (Acme Stream)").toString();
    }

    private static JSONObject subscriptionOffer(String id, String plan, String period, long micros) throws JSONException {
        JSONObject phase = price(new JSONObject(), micros).put("billingPeriod", period).put("recurrenceMode", 1).put("billingCycleCount", 0);
        return new JSONObject().put("basePlanId", plan).put("offerIdToken", "token:" + id + ":" + plan)
                .put("pricingPhases", new JSONArray().put(phase));
    }

    private static JSONObject price(JSONObject into, long micros) throws JSONException {
        return into.put("priceAmountMicros", micros).put("priceCurrencyCode", "USD")
                .put("formattedPrice", String.format(java.util.Locale.US, "$%d.%02d", micros / 1_000_000, micros / 10_000 % 100));
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Unlike the library, which binds to the store's service and may fail or disconnect, this
        // is connected at once and always reports OK.
        state = ConnectionState.CONNECTED;
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    @Override
    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public int getConnectionState() {
        return state;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        List<UnfetchedProduct> unfetched = new ArrayList<>();
        try {
            for (Object item : params.zza()) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
                String json = productJson(product.zza(), product.zzb());
                if (json != null) found.add(new ProductDetails(json));
                else unfetched.add(UnfetchedProduct.fromJson(new JSONObject().put("productId", product.zza())
                        .put("type", product.zzb()).put("statusCode", 2).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Product details come only from productJson rather than from the store; an id it does not
        // know comes back as unfetched.
        main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), QueryProductDetailsResult.create(found, unfetched)));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> matching = new ArrayList<>();
        for (java.util.Map.Entry<Purchase, String> held : owned.entrySet())
            if (held.getValue().equals(params.zza())) matching.add(held.getKey());
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), matching));
    }

    /** The store's purchase screen: the person buys, and payment stays pending unless a test set paid. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens and the result is always OK. The purchase reaches the listener
        // pending, or purchased when paid is set, and only in that second case is it kept for
        // queryPurchasesAsync.
        try {
            ProductDetails product = ((BillingFlowParams.ProductDetailsParams) params.zzk().get(0)).zza();
            int number = ++bought;
            String token = "purchase-" + number + "-" + product.getProductId();
            JSONObject json = new JSONObject().put("orderId", "GPA.0000-" + number)
                    .put("packageName", "live.doop.app").put("productId", product.getProductId())
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", paid ? 0 : 4)
                    .put("purchaseToken", token).put("quantity", 1).put("acknowledged", false);
            if (params.zze() != null) json.put("obfuscatedAccountId", params.zze());
            if (params.zzf() != null) json.put("obfuscatedProfileId", params.zzf());
            Purchase purchase = new Purchase(json.toString(), "");
            if (paid) {
                // a replaced subscription goes away with the new one
                String old = params.zzh();
                owned.keySet().removeIf(held -> held.getPurchaseToken().equals(old));
                owned.put(purchase, product.getProductType());
            }
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
            return result(BillingResponseCode.OK, "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported as supported here, while the library answers per feature and
        // device.
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Succeeds without checking the token or changing the held purchase, so a later query
        // still shows acknowledged as false, where the library would ask the store.
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // Consuming always succeeds and leaves the purchase in owned, so a consumed item still
        // appears in queryPurchasesAsync, unlike in the library.
        main.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.getPurchaseToken()));
    }

    private static BillingResult unsupported() {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Not offered by the store's stand-in.");
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener listener) {
        return unsupported();
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener listener) {
        return unsupported();
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        return unsupported();
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener listener) {
        main.post(() -> listener.onAlternativeBillingOnlyTokenResponse(unsupported(), null));
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener listener) {
        main.post(() -> listener.onExternalOfferReportingDetailsResponse(unsupported(), null));
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        main.post(() -> listener.onBillingConfigResponse(unsupported(), null));
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener listener) {
        main.post(() -> listener.onAlternativeBillingOnlyAvailabilityResponse(unsupported()));
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener listener) {
        main.post(() -> listener.onExternalOfferAvailabilityResponse(unsupported()));
    }
}
