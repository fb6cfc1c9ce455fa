/*
 * Connects a Capacitor web layer to Google Play Billing: it looks up subscription, points and
 * watch-pass products, launches purchases, restores owned purchases, and offers helpers for
 * install source, app updates and subscription management. Every billing call goes through
 * ready(), which runs it on the UI thread once the client is connected. While one connection
 * attempt is in flight, further calls are queued, and all of them fail on a timeout or a failed
 * setup. Product lookups query Play for a single id and hand the first acceptable offer to a
 * callback that either resolves display data or builds a billing flow. At most one purchase is
 * open at a time: purchaseCall holds it from launch until onPurchasesUpdated settles it, and
 * load() must have created the client before any billing call can succeed.
 */
package live.doop.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionRunnable;
import unnamed.AlternateBillingClient;
import unnamed.AppUpdater;
import unnamed.ArgumentChecks;
import unnamed.BillingClient;
import unnamed.BillingFlowBuilder;
import unnamed.BillingResponse;
import unnamed.BillingStateListener;
import unnamed.ClientBuilder;
import unnamed.JsonResult;
import unnamed.JsonResultArray;
import unnamed.OneTimeOffer;
import unnamed.OneTimeOfferCallback;
import unnamed.PendingPurchaseOptions;
import unnamed.PendingRequest;
import unnamed.PlayBillingClient;
import unnamed.Plugin;
import unnamed.PricePhase;
import unnamed.ProductInfo;
import unnamed.ProductParams;
import unnamed.ProductParamsBuilder;
import unnamed.ProductQuery;
import unnamed.ProductQueryBuilder;
import unnamed.ProductQueryItemBuilder;
import unnamed.PurchaseRecord;
import unnamed.PurchasesUpdatedListener;
import unnamed.StateChecks;
import unnamed.SubscriptionOffer;
import unnamed.SubscriptionOfferCallback;
import unnamed.UpdateParams;
import unnamed.UpdateParamsBuilder;
import unnamed.ValueBuilder;

@CapacitorPlugin(name = "DoopGoogleBilling")
public class DoopGoogleBillingPlugin extends Plugin implements PurchasesUpdatedListener {

    /**
     * The two fixed subscription ids, accepted by supported(). SUB_PLUS also decides which
     * replacement mode is used when switching from an existing subscription.
     */
    private static final String SUB_MONTHLY = "live.doop.verified.monthly";
    private static final String SUB_PLUS = "live.doop.verifiedplus.monthly";
    /**
     * Watch-pass ids, accepted by watchPassSupported(). Purchases of these resolve even while
     * pending and are reported with productType watch-pass.
     */
    private static final String WATCH_PASS = "live.doop.watchpass.episode";
    private static final String PLAYLIST_15 = "live.doop.watchpass.playlist.15";
    private static final String PLAYLIST_21 = "live.doop.watchpass.playlist.21";
    private static final String PLAYLIST_51 = "live.doop.watchpass.playlist.51";
    /**
     * Points-pack ids, accepted by pointsSupported(). Their purchases report productType inapp
     * unless they also contain a watch-pass product.
     */
    private static final String POINTS_100 = "live.doop.thanks.100";
    private static final String POINTS_500 = "live.doop.thanks.500";
    private static final String POINTS_1000 = "live.doop.thanks.1000";
    private static final String POINTS_10000 = "live.doop.thanks.10000";
    private static final String POINTS_50000 = "live.doop.thanks.50000";
    private static final String POINTS_100000 = "live.doop.thanks.100000";
    /**
     * Matched with String.matches, so it must cover the whole id: the fixed prefix followed by
     * exactly 32 lowercase hex digits. Uppercase hex or an extra character fails.
     */
    private static final String CREATOR_SUFFIX = "doop\\.p\\.[0-9a-f]{32}";
    /**
     * How long ready() waits for billing setup before it rejects every queued call.
     */
    private static final long CONNECTION_TIMEOUT_MILLIS = 20_000L;

    /**
     * Main-looper handler that carries the connection timeout and the setup result, so connecting
     * and waiting change only on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Calls queued by ready() while the client connects; finishConnection drains it, either
     * running or rejecting each entry.
     */
    private final List<PendingRequest> waiting = new ArrayList<>();

    /**
     * Created in load() and cleared in handleOnDestroy. While it is null, ready() rejects every
     * billing call with BILLING_UNAVAILABLE.
     */
    private BillingClient client;
    /**
     * The single call waiting for onPurchasesUpdated. While it is non-null, every new purchase
     * attempt is rejected with PURCHASE_BUSY.
     */
    private PluginCall purchaseCall;
    /**
     * True between starting a connection and finishConnection, so later ready() calls only queue
     * and do not start a second connection.
     */
    private boolean connecting;

    /**
     * The points and watch-pass entry points share one path; the boolean only chooses which id
     * list validates productId.
     */
    @PluginMethod
    public void getPointProduct(PluginCall call) {
        getOneTimeProduct(call, false);
    }

    @PluginMethod
    public void getWatchPassProduct(PluginCall call) {
        getOneTimeProduct(call, true);
    }

    @PluginMethod
    public void purchasePoints(PluginCall call) {
        purchaseOneTimeProduct(call, false);
    }

    @PluginMethod
    public void purchaseWatchPass(PluginCall call) {
        purchaseOneTimeProduct(call, true);
    }

    /**
     * Once billing is ready, resolves productId, displayPrice and displayName from the first
     * acceptable one-time offer.
     */
    private void getOneTimeProduct(PluginCall call, boolean watchPass) {
        ready(call, () -> oneTimeProduct(call, watchPass,
                (detail, oneTimeOffer) -> buildOneTimeProductResult(call, detail, oneTimeOffer)));
    }

    private void purchaseOneTimeProduct(PluginCall call, boolean watchPass) {
        String accountId = call.getString("accountId", "");
        String checkoutId = call.getString("checkoutId", "");
        // Ids are validated before waiting on billing. accountId must be 64 lowercase hex
        // characters, and a watch pass also needs checkoutId in 8-4-4-4-12 lowercase hex form,
        // while points ignore checkoutId. The empty defaults fail both patterns, so missing values
        // are rejected here.
        if (!accountId.matches("[0-9a-f]{64}")
                || (watchPass && !checkoutId.matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"))) {
            call.reject("Reopen checkout before buying.");
            return;
        }
        ready(call, () -> purchaseOneTimeProductFor(call, accountId, checkoutId, watchPass));
    }

    private void purchaseOneTimeProductFor(PluginCall call, String accountId, String checkoutId, boolean watchPass) {
        // An early busy check, so a second tap fails before any product query.
        // launchOneTimePurchase checks again because the query result arrives later.
        if (purchaseCall != null) {
            call.reject("Finish the current purchase first.", "PURCHASE_BUSY");
            return;
        }
        // The chosen offer is handed to the UI thread before the billing flow is launched.
        oneTimeProduct(call, watchPass, (detail, oneTimeOffer) -> getActivity().runOnUiThread(
                () -> launchOneTimePurchase(call, accountId, detail, oneTimeOffer, watchPass, checkoutId)));
    }

    @PluginMethod
    public void getProduct(PluginCall call) {
        // Reads the first pricing phase; product() only passes offers with exactly one phase, so
        // index 0 is that recurring phase.
        ready(call, () -> product(call, (detail, offer) -> {
            PricePhase price = (PricePhase) offer.pricingPhases.phases.get(0);
            JsonResult data = new JsonResult();
            data.putString("productId", detail.productId);
            data.putString("displayPrice", price.formattedPrice);
            data.putString("displayName", detail.name);
            data.putString("billingPeriod", price.billingPeriod);
            call.resolve(data);
        }));
    }

    @PluginMethod
    public void purchase(PluginCall call) {
        String accountId = call.getString("accountId", "");
        // The 64-hex accountId is attached to the billing flow and later compared with the account
        // linked to existing subscriptions.
        if (!accountId.matches("[0-9a-f]{64}")) {
            call.reject("Sign in again before subscribing.");
            return;
        }
        ready(call, () -> purchaseSubscription(call, accountId));
    }

    @PluginMethod
    public void restore(PluginCall call) {
        // Queries subscription purchases, using query type subs, and resolves them as a purchases
        // array, including pending ones.
        ready(call, () -> {
            ValueBuilder params = new ValueBuilder(2);
            params.value = "subs";
            client.queryPurchasesAsync(params.build(),
                    (billingResult, purchases) -> onSubscriptionsRestored(call, billingResult, purchases));
        });
    }

    @PluginMethod
    public void restorePoints(PluginCall call) {
        // The same query with type inapp; onPointsRestored then keeps only watch-pass and points
        // purchases.
        ready(call, () -> {
            ValueBuilder params = new ValueBuilder(2);
            params.value = "inapp";
            client.queryPurchasesAsync(params.build(),
                    (billingResult, purchases) -> onPointsRestored(call, billingResult, purchases));
        });
    }

    @PluginMethod
    public void getInstallSource(PluginCall call) {
        try {
            // API 30 (R) and later use getInstallSourceInfo, earlier versions use
            // getInstallerPackageName. A null installer does not equal the Play Store package, so
            // the result becomes googlePlay false and directUpdates true.
            String installer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? getContext().getPackageManager()
                    .getInstallSourceInfo(getContext().getPackageName())
                    .getInstallingPackageName()
                    : getContext().getPackageManager()
                    .getInstallerPackageName(getContext().getPackageName());
            JsonResult data = new JsonResult();
            boolean googlePlay = "com.android.vending".equals(installer);
            data.putBoolean("googlePlay", googlePlay);
            data.putBoolean("directUpdates", !googlePlay);
            data.putInt(96, "versionCode");
            call.resolve(data);
        } catch (Exception exception) {
            // Lookup failures, such as NameNotFoundException for the package, reject with the
            // exception attached.
            call.reject("Installation source could not be checked.", null, exception);
        }
    }

    @PluginMethod
    public void downloadUpdate(PluginCall call) {
        Context context = getContext();
        // compareAndSet flips the shared flag from false to true atomically, so only one caller
        // passes while it is true. The download then runs on its own named thread, not the UI
        // thread.
        if (!AppUpdater.installInProgress.compareAndSet(false, true)) {
            call.reject("An update is already downloading.");
            return;
        }
        new Thread(new ActionRunnable(19, context, call), "acme-apk-download").start();
    }

    @PluginMethod
    public void installUpdate(PluginCall call) {
        // Runs AppUpdater.installUpdate on the UI thread, passing the call along.
        getActivity().runOnUiThread(() -> AppUpdater.installUpdate(getContext(), call));
    }

    @PluginMethod
    public void manageSubscriptions(PluginCall call) {
        Uri.Builder uri = Uri.parse("https://play.google.com/store/account/subscriptions")
                .buildUpon()
                .appendQueryParameter("package", getContext().getPackageName());
        // The sku parameter is added only for a fixed or creator subscription id. A null or
        // unknown id opens the package's general subscriptions page.
        String productId = call.getString("productId", null);
        if (supported(productId) || creatorSupported(productId))
            uri.appendQueryParameter("sku", productId);
        try {
            // startActivity can throw, for example ActivityNotFoundException when nothing handles
            // the URL, and that becomes a rejection.
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
            call.resolve();
        } catch (Exception exception) {
            call.reject("Google Play subscription management could not be opened.");
        }
    }

    @Override
    public void load() {
        // Builds the client with this plugin as purchases listener and pending purchases enabled;
        // prefersAlternateClient() chooses which client class is created. If a check fails and
        // returns, client stays null, and ready() reports that as BILLING_UNAVAILABLE.
        Context context = getContext();
        ClientBuilder builder = new ClientBuilder(context);
        builder.listener = this;
        builder.pendingPurchases = new PendingPurchaseOptions();
        builder.enabled = true;
        if (context == null) {
            ArgumentChecks.fail("Please provide a valid Context.");
            return;
        }
        if (builder.listener == null) {
            ArgumentChecks.fail("Please provide a valid listener for purchases updates.");
            return;
        }
        if (builder.pendingPurchases == null) {
            ArgumentChecks.fail("Pending purchases for one-time products must be supported.");
            return;
        }
        DoopGoogleBillingPlugin listener = builder.listener;
        PendingPurchaseOptions pendingPurchases = builder.pendingPurchases;
        PlayBillingClient billingClient;
        if (listener != null) {
            billingClient = builder.prefersAlternateClient()
                    ? new AlternateBillingClient(pendingPurchases, context, builder.listener, builder)
                    : new PlayBillingClient(pendingPurchases, context, builder.listener, builder);
        } else {
            billingClient = builder.prefersAlternateClient()
                    ? new AlternateBillingClient(pendingPurchases, context, builder)
                    : new PlayBillingClient(pendingPurchases, context, builder);
        }
        client = billingClient;
    }

    @Override
    public void onPurchasesUpdated(BillingResponse billingResult, List<PurchaseRecord> purchases) {
        // purchaseCall is read and cleared first, so each update settles the open call at most
        // once and a new purchase can start afterwards.
        PluginCall call = purchaseCall;
        purchaseCall = null;
        // A non-zero code or an empty purchase list rejects: code 1 gives PURCHASE_CANCELLED, and
        // any other code gives PURCHASE_FAILED. Failed updates are not broadcast to listeners.
        if (billingResult.responseCode != 0 || purchases == null || purchases.isEmpty()) {
            if (call != null)
                call.reject(
                        billingResult.responseCode == 1
                                ? "Purchase cancelled."
                                : "Purchase could not be completed.",
                        billingResult.responseCode == 1
                                ? "PURCHASE_CANCELLED"
                                : "PURCHASE_FAILED",
                        (Exception) null);
            return;
        }
        if (call != null) {
            // Matches on the productId the original call carried; a purchase counts if any of its
            // products equals that id.
            String productId = call.getString("productId", "");
            PurchaseRecord matchedPurchase = null;
            for (PurchaseRecord purchase : purchases) {
                if (purchase.products().contains(productId)) {
                    matchedPurchase = purchase;
                    break;
                }
            }
            // With no matching purchase, the call is rejected. A pending purchase rejects with
            // PURCHASE_PENDING unless one of its products is a watch pass, which resolves with
            // pending set to true.
            if (matchedPurchase == null)
                call.reject("Recover your purchase before trying again.", "PURCHASE_FAILED");
            // Purchase state 4 marks a payment that Google has not confirmed yet.
            else if (matchedPurchase.json.optInt("purchaseState", 1) == 4
                    && !matchedPurchase.products().stream().anyMatch(this::watchPassSupported))
                call.reject(
                        "Payment is pending. Access starts after Google confirms payment.",
                        "PURCHASE_PENDING",
                        (Exception) null);
            else
                call.resolve(purchaseData(matchedPurchase));
        }
        // Each successful update is broadcast as purchasesUpdated, whether or not a call was
        // waiting. retainUntilConsumed is true, so a listener added later still receives the last
        // event.
        notifyListeners("purchasesUpdated", purchaseList(purchases), true);
    }

    private void product(PluginCall call, SubscriptionOfferCallback callback) {
        String id = call.getString("productId", "");
        // Fixed ids always use base plan monthly. Creator ids take basePlanId from the call and
        // must be exactly monthly-5, monthly-10, yearly-100 or yearly-200.
        if (!supported(id) && !creatorSupported(id)) {
            call.reject("Unsupported subscription product.", "PRODUCT_UNAVAILABLE");
            return;
        }
        String planId = creatorSupported(id)
                ? call.getString("basePlanId", "")
                : "monthly";
        if ((
                creatorSupported(id) && !planId.matches("monthly-(5|10)|yearly-(100|200)")
        )) {
            call.reject("Choose a contribution plan.");
            return;
        }
        // The billing period follows the plan: yearly-200 expects P1Y, while monthly and
        // monthly-10 expect P1M.
        String period = planId.startsWith("yearly-") ? "P1Y" : "P1M";
        ProductQueryBuilder queryBuilder = new ProductQueryBuilder(9, false);
        ProductQueryItemBuilder item = new ProductQueryItemBuilder(24, false);
        item.productId = id;
        item.productType = "subs";
        queryBuilder.setProductList(Collections.singletonList(item.build()));
        if (queryBuilder.productList == null) {
            ArgumentChecks.fail("Product list must be set to a non empty list.");
            return;
        }
        // Rejects with PRODUCT_UNAVAILABLE when the query fails or no offer passes the filter;
        // otherwise the callback runs once, for the first matching offer.
        client.queryProductDetailsAsync(new ProductQuery(queryBuilder), (result, details) -> {
            if (result.responseCode == 0) {
                for (ProductInfo detail : (List<ProductInfo>) details.products) {
                    // Details for other ids, or with no subscription offers, are skipped. offerId
                    // must also be null, so only a base plan's own offer is chosen.
                    if (!id.equals(detail.productId) || detail.subscriptionOffers == null)
                        continue;
                    List<SubscriptionOffer> offers = detail.subscriptionOffers;
                    for (SubscriptionOffer offer : offers) {
                        List<PricePhase> phases = offer.pricingPhases.phases;
                        // Only a single recurring phase with the plan's billing period is offered.
                        if (planId.equals(offer.basePlanId)
                                && offer.offerId == null
                                && phases.size() == 1
                                && period.equals(phases.get(0).billingPeriod)
                                && phases.get(0).recurrenceMode == 1) {
                            callback.onOffer(detail, offer);
                            return;
                        }
                    }
                }
            }
            call.reject("This subscription is not available from Google Play yet.",
                    "PRODUCT_UNAVAILABLE");
        });
    }

    private void purchaseSubscription(PluginCall call, String accountId) {
        // Busy check, then product lookup, then a query of owned subscriptions.
        // onExistingPlusSubscriptionsChecked decides whether this becomes a new purchase, a plan
        // switch or a rejection.
        if (purchaseCall != null) {
            call.reject("Finish the current purchase first.", "PURCHASE_BUSY");
            return;
        }
        product(call, (detail, offer) -> {
            ValueBuilder params = new ValueBuilder(2);
            params.value = "subs";
            client.queryPurchasesAsync(params.build(), (billingResult, purchases) ->
                    onExistingPlusSubscriptionsChecked(call, detail, accountId, offer, billingResult, purchases));
        });
    }

    private void launchBillingFlow(PluginCall call, BillingFlowBuilder builder) {
        if (purchaseCall != null) {
            call.reject("Finish the current purchase first.", "PURCHASE_BUSY");
            return;
        }
        // purchaseCall is set before launching so onPurchasesUpdated can find it. It is cleared on
        // a non-zero launch code so the failed call does not block later purchases.
        purchaseCall = call;
        if (client.launchBillingFlow(getActivity(), builder.build()).responseCode != 0) {
            purchaseCall = null;
            call.reject("Google Play could not start this purchase.", "BILLING_UNAVAILABLE");
        }
    }

    private void oneTimeProduct(PluginCall call, boolean watchPass, OneTimeOfferCallback callback) {
        String productId = call.getString("productId", "");
        // The flag picks the id list: a points id sent to the watch-pass path, or the reverse, is
        // rejected as unsupported.
        if (watchPass ? !watchPassSupported(productId) : !pointsSupported(productId)) {
            call.reject("Unsupported Google Play product.", "PRODUCT_UNAVAILABLE");
            return;
        }
        ProductQueryBuilder queryBuilder = new ProductQueryBuilder(9, false);
        ProductQueryItemBuilder item = new ProductQueryItemBuilder(24, false);
        item.productId = productId;
        item.productType = "inapp";
        queryBuilder.setProductList(Collections.singletonList(item.build()));
        if (queryBuilder.productList == null) {
            ArgumentChecks.fail("Product list must be set to a non empty list.");
            return;
        }
        client.queryProductDetailsAsync(
                new ProductQuery(queryBuilder),
                (result, details) -> {
                    if (result.responseCode == 0) {
                        for (ProductInfo detail : (List<ProductInfo>) details.products) {
                            if (!productId.equals(detail.productId)
                                    || detail.oneTimeOffers == null)
                                continue;
                            List<OneTimeOffer> offers = detail.oneTimeOffers;
                            for (OneTimeOffer offer : offers) {
                                // Only a plain buy option is accepted; offers with an offer id,
                                // preorder details or rental details are skipped. The first offer
                                // that passes is used.
                                if (!"buy"
                                        .equals(offer.purchaseOptionId)
                                        || offer.offerId != null
                                        || offer.preorderDetails != null
                                        || offer.rentalDetails != null)
                                    continue;
                                callback.onOffer(detail, offer);
                                return;
                            }
                        }
                    }
                    call.reject("This product is not available from Google Play yet.",
                            "PRODUCT_UNAVAILABLE");
                }
        );
    }

    /**
     * Unlike subscription lookups, the result carries no billingPeriod.
     */
    private void buildOneTimeProductResult(PluginCall call, ProductInfo detail, OneTimeOffer offer) {
        JsonResult data = new JsonResult();
        data.putString("productId", detail.productId);
        data.putString("displayPrice", offer.formattedPrice);
        data.putString("displayName", detail.name);
        call.resolve(data);
    }

    private void launchOneTimePurchase(
            PluginCall call,
            String accountId,
            ProductInfo detail,
            OneTimeOffer offer,
            boolean watchPass,
            String checkoutId
    ) {
        // Repeats the busy check because this runs later on the UI thread, after the asynchronous
        // product query.
        if (purchaseCall != null) {
            call.reject("Finish the current purchase first.", "PURCHASE_BUSY");
            return;
        }
        BillingFlowBuilder builder = new BillingFlowBuilder();
        UpdateParams updateParams = new UpdateParams();
        updateParams.replacementMode = 0;
        updateParams.isDefault = true;
        builder.updateParams = updateParams;
        builder.accountId = accountId;
        ProductParamsBuilder productParams = new ProductParamsBuilder(8, false);
        productParams.details = detail;
        // A default token from detail.oneTimeOffer() is set first, but it is always overwritten by
        // the chosen offer's token, because an empty chosen token returns before that.
        if (detail.oneTimeOffer() != null) {
            String defaultToken = detail.oneTimeOffer().offerToken;
            if (defaultToken != null) {
                productParams.offerToken = defaultToken;
            }
        }
        String offerToken = offer.offerToken;
        if (TextUtils.isEmpty(offerToken)) {
            ArgumentChecks.fail("offerToken can not be empty");
            return;
        }
        productParams.offerToken = offerToken;
        if (productParams.details == null) {
            StateChecks.fail("ProductDetails is required for constructing ProductDetailsParams.");
            return;
        }
        builder.productParams = new ArrayList<>(Collections.singletonList(new ProductParams(productParams)));
        // checkoutId is passed as profileId only for watch passes, so a points purchase carries
        // only the account id.
        if (watchPass) builder.profileId = checkoutId;
        purchaseCall = call;
        int response = client.launchBillingFlow(getActivity(), builder.build()).responseCode;
        // Any non-zero launch code clears purchaseCall and rejects with BILLING_UNAVAILABLE. Code
        // 7 gets the recover-purchases message, and every other code gets the generic one.
        if (response != 0) {
            purchaseCall = null;
            call.reject(
                    response == 7
                            ? "Use Recover purchases before buying this bundle again."
                            : "Google Play could not start this purchase.",
                    "BILLING_UNAVAILABLE",
                    (Exception) null);
        }
    }

    private void onExistingPlusSubscriptionsChecked(
            PluginCall call,
            ProductInfo detail,
            String accountId,
            SubscriptionOffer offer,
            BillingResponse billingResult,
            List<PurchaseRecord> purchases
    ) {
        // If the owned-subscriptions query fails, nothing is launched.
        if (billingResult.responseCode != 0) {
            call.reject("Existing subscriptions could not be checked.");
            return;
        }
        PurchaseRecord change = null;
        // Scans non-pending subscriptions that bear on the target: for a creator id only purchases
        // of that same id, for a fixed id purchases of either fixed id. For a creator id every
        // match is the target itself, so it ends in a rejection and never becomes a switch.
        // Example: buying SUB_PLUS while the same account holds SUB_MONTHLY sets change to the
        // monthly purchase.
        for (PurchaseRecord purchase : purchases) {
            JSONObject raw = purchase.json;
            if (raw.optInt("purchaseState", 1) != 4
                    && purchase.products().stream().anyMatch(id -> creatorSupported(detail.productId)
                    ? id.equals(detail.productId)
                    : supported(id))) {
                String obfuscatedAccountId = raw.optString("obfuscatedAccountId");
                String obfuscatedProfileId = raw.optString("obfuscatedProfileId");
                ValueBuilder identifiers = obfuscatedAccountId == null && obfuscatedProfileId == null
                        ? null
                        : new ValueBuilder(obfuscatedAccountId, 0);
                String linkedAccountId = identifiers == null ? null : identifiers.value;
                if (!accountId.equals(linkedAccountId)) {
                    call.reject(
                            "This Play Store account has a subscription linked to another Acme Stream account.",
                            "ACCOUNT_MISMATCH",
                            (Exception) null);
                    return;
                }
                if (purchase.products().contains(detail.productId)) {
                    call.reject(
                            "You already own this plan. Use Restore purchase.",
                            "ITEM_ALREADY_OWNED",
                            (Exception) null);
                    return;
                }
                // A second relevant purchase rejects, so at most one purchase is kept as change.
                if (change != null) {
                    call.reject("Manage existing subscriptions in Google Play first.");
                    return;
                }
                change = purchase;
            }
        }
        // Builds the same flow parameters as a one-time purchase: the account id, the chosen offer
        // token and default update params.
        BillingFlowBuilder builder = new BillingFlowBuilder();
        UpdateParams updateParams = new UpdateParams();
        updateParams.replacementMode = 0;
        updateParams.isDefault = true;
        builder.updateParams = updateParams;
        builder.accountId = accountId;
        ProductParamsBuilder productParams = new ProductParamsBuilder(8, false);
        productParams.details = detail;
        if (detail.oneTimeOffer() != null) {
            String defaultToken = detail.oneTimeOffer().offerToken;
            if (defaultToken != null) {
                productParams.offerToken = defaultToken;
            }
        }
        String offerToken = offer.offerToken;
        if (TextUtils.isEmpty(offerToken)) {
            ArgumentChecks.fail("offerToken can not be empty");
            return;
        }
        productParams.offerToken = offerToken;
        if (productParams.details == null) {
            StateChecks.fail("ProductDetails is required for constructing ProductDetailsParams.");
            return;
        }
        builder.productParams = new ArrayList<>(Collections.singletonList(new ProductParams(productParams)));
        // When a subscription is being replaced, its token (the token field, otherwise
        // purchaseToken) and a replacement mode take the place of the default update params,
        // turning the launch into a plan switch.
        if (change != null) {
            JSONObject raw = change.json;
            String token = raw.optString("token", raw.optString("purchaseToken"));
            // Play replacement mode for switching from the existing subscription.
            int replaceMode = SUB_PLUS.equals(detail.productId) ? 5 : 6;
            String originalExternalTransactionId = null;
            boolean hasOldPurchase = !TextUtils.isEmpty(token) || !TextUtils.isEmpty(originalExternalTransactionId);
            boolean noExternalTransaction = TextUtils.isEmpty(originalExternalTransactionId);
            if (hasOldPurchase && !noExternalTransaction) {
                ArgumentChecks.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                return;
            }
            // If the old purchase has no usable token, this returns without launching the flow.
            if (!hasOldPurchase && noExternalTransaction) {
                ArgumentChecks.fail("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                return;
            }
            UpdateParamsBuilder updateBuilder = new UpdateParamsBuilder();
            updateBuilder.purchaseToken = token;
            updateBuilder.replacementMode = replaceMode;
            UpdateParams changeParams = new UpdateParams();
            changeParams.purchaseToken = updateBuilder.purchaseToken;
            changeParams.replacementMode = updateBuilder.replacementMode;
            builder.updateParams = changeParams;
        }
        // The launch is posted to the UI thread, where launchBillingFlow checks the busy flag
        // again.
        getActivity().runOnUiThread(() -> launchBillingFlow(call, builder));
    }

    private void onSubscriptionsRestored(PluginCall call, BillingResponse billingResult, List<PurchaseRecord> purchases) {
        // A failed query rejects; otherwise every returned purchase is listed, with pending ones
        // flagged.
        if (billingResult.responseCode != 0) {
            call.reject("Google Play purchases could not be restored.");
            return;
        }
        call.resolve(purchaseList(purchases));
    }

    private void onPointsRestored(PluginCall call, BillingResponse billingResult, List<PurchaseRecord> purchases) {
        if (billingResult.responseCode != 0) {
            call.reject("Points purchases could not be recovered.");
            return;
        }
        // Keeps purchases where at least one product is a watch pass or points pack; any other
        // inapp purchase is dropped from the result.
        List<PurchaseRecord> ownedPurchases = new ArrayList<>();
        for (PurchaseRecord purchase : purchases) {
            boolean owned = purchase.products().stream().anyMatch(this::isWatchPassOrPointsProduct);
            if (owned) ownedPurchases.add(purchase);
        }
        call.resolve(purchaseList(ownedPurchases));
    }

    private boolean isWatchPassOrPointsProduct(String productId) {
        return pointsSupported(productId) || watchPassSupported(productId);
    }

    private JsonResult purchaseData(PurchaseRecord purchase) {
        JsonResult data = new JsonResult();
        JSONObject raw = purchase.json;
        // org.json optString returns an empty string when both keys are missing, so purchaseToken
        // is never null.
        data.putString("purchaseToken", raw.optString("token", raw.optString("purchaseToken")));
        boolean repeatableOneTime = purchase.products().stream().anyMatch(this::watchPassSupported);
        boolean oneTime = purchase.products().stream().anyMatch(this::pointsSupported);
        // The watch-pass check comes first, so a purchase holding both a watch pass and points
        // reports watch-pass. A purchase with neither reports subs.
        data.putString("productType", repeatableOneTime ? "watch-pass" : (oneTime ? "inapp" : "subs"));
        data.putBoolean(
                "pending",
                purchase.json.optInt(
                        "purchaseState",
                        1
                ) == 4
        );
        return data;
    }

    private JsonResult purchaseList(List<PurchaseRecord> purchases) {
        // An empty input list gives {purchases: []}.
        JSONArray values = new JsonResultArray();
        for (PurchaseRecord purchase : purchases)
            values.put(purchaseData(purchase));
        JsonResult data = new JsonResult();
        data.putArray(values, "purchases");
        return data;
    }

    private boolean creatorSupported(String productId) {
        // The null check runs before matching, so manageSubscriptions can pass a missing productId
        // safely.
        return productId != null && productId.matches(CREATOR_SUFFIX);
    }

    private boolean supported(String productId) {
        return SUB_MONTHLY.equals(productId) || SUB_PLUS.equals(productId);
    }

    private boolean pointsSupported(String productId) {
        return POINTS_100.equals(productId) || POINTS_500.equals(productId) || POINTS_1000.equals(productId)
                || POINTS_10000.equals(productId) || POINTS_50000.equals(productId)
                || POINTS_100000.equals(productId);
    }

    private boolean watchPassSupported(String productId) {
        return WATCH_PASS.equals(productId) || PLAYLIST_15.equals(productId)
                || PLAYLIST_21.equals(productId) || PLAYLIST_51.equals(productId);
    }

    private void ready(PluginCall call, Runnable action) {
        getActivity().runOnUiThread(() -> {
            // A null client means load() did not create one or onDestroy already ran.
            if (client == null) {
                call.reject("Update Acme Stream to use Google Play subscriptions.", "BILLING_UNAVAILABLE");
                return;
            }
            PlayBillingClient billingClient = (PlayBillingClient) client;
            // When connected, the action runs immediately. Otherwise it is queued, and only the
            // first waiter starts a connection and arms the timeout. Example: three calls arrive
            // during setup, one startConnection runs, and on success all three actions run in
            // order, while on failure or after 20 seconds all three are rejected.
            if (billingClient.connected || billingClient.isServiceReady()) {
                action.run();
                return;
            }
            waiting.add(new PendingRequest(call, action));
            if (connecting) return;
            connecting = true;
            // The same Runnable instance is kept so the setup callback can remove exactly this
            // timeout.
            Runnable timeout = () -> finishConnection(false);
            handler.postDelayed(timeout, CONNECTION_TIMEOUT_MILLIS);
            client.startConnection(new BillingStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResponse result) {
                    // The result is posted to the main handler, so the queue and flags change on
                    // one thread. If the timeout already fired, the queue is empty by then and
                    // this call only resets connecting.
                    handler.post(() -> {
                        handler.removeCallbacks(timeout);
                        finishConnection(result.responseCode == 0);
                    });
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Calls still waiting are failed by the connection timeout.
                }
            });
        });
    }

    private void finishConnection(boolean ready) {
        connecting = false;
        // The queue is copied and cleared before actions run, so an action that queues again adds
        // to a fresh list and not the one being iterated.
        List<PendingRequest> pending = new ArrayList<>(waiting);
        waiting.clear();
        for (PendingRequest item : pending) {
            if (ready)
                item.action.run();
            else
                item.call.reject(
                        "Google Play Billing is unavailable. Check your connection and Play Store account.",
                        "BILLING_UNAVAILABLE",
                        (Exception) null);
        }
    }

    @Override
    public void handleOnDestroy() {
        // Pending timeouts are removed first, then queued calls are rejected, the open purchase is
        // rejected and the connection is ended. Any later ready() call sees a null client.
        handler.removeCallbacksAndMessages(null);
        finishConnection(false);
        if (purchaseCall != null) {
            purchaseCall.reject(
                    "Reopen Acme Stream and restore your purchase.",
                    "BILLING_UNAVAILABLE",
                    (Exception) null
            );
            purchaseCall = null;
        }
        if (client != null) {
            client.endConnection();
            client = null;
        }
    }

    // Entry points for BillingListener, the purchases-query callback class of restore and
    // restorePoints.
    public static void onSubscriptionsRestored(DoopGoogleBillingPlugin plugin, PluginCall call, BillingResponse billingResult, List purchases) {
        // Takes the plugin instance as an argument and forwards to the private instance method
        // unchanged.
        plugin.onSubscriptionsRestored(call, billingResult, purchases);
    }

    public static void onPointsRestored(DoopGoogleBillingPlugin plugin, PluginCall call, BillingResponse billingResult, List purchases) {
        plugin.onPointsRestored(call, billingResult, purchases);
    }

    // Entry point for DeferredCall kind 0, the ready() action of a one-time purchase.
    public static void purchaseOneTimeProductFor(PluginCall call, String accountId, String checkoutId, DoopGoogleBillingPlugin plugin, boolean watchPass) {
        plugin.purchaseOneTimeProductFor(call, accountId, checkoutId, watchPass);
    }

    // Entry points for DispatchRunnable3 kinds 10 to 12: purchase's ready() action, the UI-thread
    // launch after the existing subscriptions were checked, and ready()'s UI-thread step.
    public static void handleStringResult(DoopGoogleBillingPlugin plugin, PluginCall call, String accountId) {
        plugin.purchaseSubscription(call, accountId);
    }

    public static void handleBillingResult(DoopGoogleBillingPlugin plugin, PluginCall call, BillingFlowBuilder builder) {
        plugin.launchBillingFlow(call, builder);
    }

    /**
     * Forwarding to ready() keeps the queueing and timeout behaviour the same for callers of this
     * entry point.
     */
    public static void handleWithCallback(DoopGoogleBillingPlugin plugin, PluginCall call, Runnable action) {
        plugin.ready(call, action);
    }
}
