/*
 * Robolectric tests that drive the DoopGoogleBilling plugin through AppHost the way the page does:
 * each call posts a bridge message, waits for the reply to its callback id, and the test checks
 * fragments of that reply text. What the billing and update calls return depends on two static
 * switches, PlayStoreBilling.paid and updates.UpdateServer.mode, which tests set before calling.
 * JUnit builds a new instance for each test, so each test gets its own AppHost from the field
 * initializer.
 */
package live.doop.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.android.billingclient.api.PlayStoreBilling;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** DoopGoogleBilling's jobs from the start, against the Play Store's and updates.example's stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Two distinct 64-character hex account ids that purchases accept, unlike the short "ABC"
     * below; OTHER shows that a plan owned under ACCOUNT cannot be bought from a second account.
     */
    private static final String ACCOUNT = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
    private static final String OTHER = "fedcba9876543210fedcba9876543210fedcba9876543210fedcba9876543210";
    private final AppHost host = AppHost.launch();

    /**
     * Static fields outlive the test instance, so a test that marks the store paid or changes the
     * server mode would otherwise alter every later test; this puts back the unpaid, package-mode
     * defaults.
     */
    @After
    public void unpaid() {
        PlayStoreBilling.paid = false;
        updates.UpdateServer.mode = "package";
    }

    /**
     * Every call reuses callback id 1, which works because calls run one at a time and each waits
     * for its reply; the scripts sent so far are taken and dropped first.
     */
    private String call(String method, String options) throws InterruptedException {
        host.newScripts();
        // options is spliced in raw, so callers must pass a whole JSON object, "{}" when the
        // method takes none.
        host.post("{\"callbackId\":\"1\",\"pluginId\":\"DoopGoogleBilling\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        return host.awaitReply("1");
    }

    @Test
    public void getProductShowsTheStorePriceOfAPlanAndRejectsAnUnknownProduct() throws Exception {
        // With a base plan id the reply carries the store price, the name and the billing period
        // in ISO 8601 form, where P1M is one month.
        assertTrue(call("getProduct", "{\"productId\":\"doop.p.0123456789abcdef0123456789abcdef\",\"basePlanId\":\"monthly-10\"}")
            .contains("\"displayPrice\":\"$10.00\",\"displayName\":\"Creator contribution\",\"billingPeriod\":\"P1M\""));
        // A one-time thanks product asked for as a subscription is refused.
        assertTrue(call("getProduct", "{\"productId\":\"live.doop.thanks.100\"}").contains("Unsupported subscription product."));
    }

    @Test
    public void oneTimeProductsShowTheStorePriceAndRejectAnotherKindOfProduct() throws Exception {
        // The same thanks product is priced by getPointProduct and refused by getWatchPassProduct,
        // so the two lookups accept different product families.
        assertTrue(call("getPointProduct", "{\"productId\":\"live.doop.thanks.1000\"}").contains("\"displayPrice\":\"$9.99\",\"displayName\":\"1000 Thanks\""));
        assertTrue(call("getWatchPassProduct", "{\"productId\":\"live.doop.thanks.1000\"}").contains("Unsupported Google Play product."));
    }

    @Test
    public void anUnpaidSubscriptionIsReportedPendingAndABadAccountIsRejected() throws Exception {
        // Unpaid, a subscription purchase fails with code PURCHASE_PENDING; a malformed account id
        // is refused with a sign-in message instead.
        assertTrue(call("purchase", "{\"accountId\":\"" + ACCOUNT + "\",\"productId\":\"live.doop.verified.monthly\"}")
            .contains("\"message\":\"Payment is pending. Access starts after Google confirms payment.\",\"code\":\"PURCHASE_PENDING\""));
        assertTrue(call("purchase", "{\"accountId\":\"ABC\",\"productId\":\"live.doop.verified.monthly\"}").contains("Sign in again before subscribing."));
    }

    @Test
    public void anUnpaidWatchPassResolvesPendingAndABadCheckoutIsRejected() throws Exception {
        // A watch pass with a UUID-form checkout id resolves with pending true rather than
        // failing; without a checkoutId it is refused.
        assertTrue(call("purchaseWatchPass", "{\"accountId\":\"" + ACCOUNT + "\",\"productId\":\"live.doop.watchpass.playlist.15\",\"checkoutId\":\"12345678-90ab-cdef-1234-567890abcdef\"}")
            .contains("\"productType\":\"watch-pass\",\"pending\":true"));
        assertTrue(call("purchasePoints", "{\"accountId\":\"" + ACCOUNT + "\",\"productId\":\"live.doop.thanks.100\"}").contains("PURCHASE_PENDING"));
        assertTrue(call("purchaseWatchPass", "{\"accountId\":\"" + ACCOUNT + "\",\"productId\":\"live.doop.watchpass.episode\"}").contains("Reopen checkout before buying."));
    }

    @Test
    public void restoreFindsNoPurchaseOfAnUnpaidStore() throws Exception {
        // The unpaid points purchase leaves nothing to restore, so both restore calls list no
        // purchases.
        call("purchasePoints", "{\"accountId\":\"" + ACCOUNT + "\",\"productId\":\"live.doop.thanks.100\"}");
        assertTrue(call("restore", "{}").contains("\"data\":{\"purchases\":[]}"));
        assertTrue(call("restorePoints", "{}").contains("\"data\":{\"purchases\":[]}"));
    }

    @Test
    public void aPaidPlanIsRestoredAndCannotBeBoughtAgainOrFromAnotherAccount() throws Exception {
        // Once paid, the purchase resolves, restore lists one subscription, a repeat purchase
        // reports ITEM_ALREADY_OWNED, another plan from OTHER reports ACCOUNT_MISMATCH, and the
        // points restore stays empty.
        PlayStoreBilling.paid = true;
        assertTrue(call("purchase", "{\"accountId\":\"" + ACCOUNT + "\",\"productId\":\"live.doop.verified.monthly\"}")
            .contains("\"productType\":\"subs\",\"pending\":false"));
        assertTrue(call("restore", "{}").contains("{\"purchases\":[{\"purchaseToken\":\"purchase-1-live.doop.verified.monthly\",\"productType\":\"subs\",\"pending\":false}]}"));
        assertTrue(call("purchase", "{\"accountId\":\"" + ACCOUNT + "\",\"productId\":\"live.doop.verified.monthly\"}").contains("ITEM_ALREADY_OWNED"));
        assertTrue(call("purchase", "{\"accountId\":\"" + OTHER + "\",\"productId\":\"live.doop.verifiedplus.monthly\"}").contains("ACCOUNT_MISMATCH"));
        assertTrue(call("restorePoints", "{}").contains("{\"purchases\":[]}"));
    }

    @Test
    public void manageSubscriptionsOpensPlayForARecognisedPlan() throws Exception {
        // The call resolves and starts an activity whose data is the store's subscriptions page
        // for this package with the plan as its sku.
        assertTrue(call("manageSubscriptions", "{\"productId\":\"live.doop.verifiedplus.monthly\"}").contains("\"success\":true"));
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(opened.getDataString().equals("https://play.google.com/store/account/subscriptions?package=live.doop.app&sku=live.doop.verifiedplus.monthly"));
    }

    @Test
    public void aPlayInstallIsReportedAndNotUpdatedDirectly() throws Exception {
        // With the store's package recorded as installer, getInstallSource reports googlePlay
        // true, directUpdates false and versionCode 96, and downloadUpdate refuses to run.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .setInstallSourceInfo(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending", "com.android.vending");
        assertTrue(call("getInstallSource", "{}").contains("{\"googlePlay\":true,\"directUpdates\":false,\"versionCode\":96}"));
        assertTrue(call("downloadUpdate", "{}").contains("Use Google Play to update this installation."));
    }

    @Test
    public void downloadUpdateRejectsAPackageWhoseChecksumIsNotTheAnnouncedOne() throws Exception {
        updates.UpdateServer.mode = "wrong-checksum";
        assertTrue(call("downloadUpdate", "{}").contains("Update checksum verification failed."));
    }

    @Test
    public void aDownloadedUpdatePassesTheChecksAndInstallingItAsksForUnknownSources() throws Exception {
        // In the default package mode the download passes its checks and reports version 1.0.97;
        // installing resolves with permissionRequired true and opens the unknown-sources settings
        // screen.
        assertTrue(call("downloadUpdate", "{}").contains("\"data\":{\"version\":\"1.0.97\"}"));
        assertTrue(call("installUpdate", "{}").contains("\"data\":{\"permissionRequired\":true}"));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction().equals("android.settings.MANAGE_UNKNOWN_APP_SOURCES"));
    }

    @Test
    public void anUpdateSignedByAnotherKeyIsRejected() throws Exception {
        // Makes the certificate stored under alias server the installed app's signing certificate,
        // so the downloaded update is signed by a different key and is rejected.
        java.security.KeyStore other = java.security.KeyStore.getInstance("PKCS12");
        try (java.io.FileInputStream in = new java.io.FileInputStream("stubs/updates/server.p12")) {
            other.load(in, "changeit".toCharArray());
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("live.doop.app").signingInfo =
            new android.content.pm.SigningInfo(new android.content.pm.SigningDetails(new android.content.pm.Signature[] {
                new android.content.pm.Signature(other.getCertificate("server").getEncoded())}, 1));
        assertTrue(call("downloadUpdate", "{}").contains("Update signature verification failed."));
    }

    @Test
    public void installUpdateWithNothingDownloadedRejects() throws Exception {
        // A fresh host has downloaded nothing, so installUpdate fails.
        assertTrue(call("installUpdate", "{}").contains("The update could not be installed. Download it again and retry."));
    }
}
