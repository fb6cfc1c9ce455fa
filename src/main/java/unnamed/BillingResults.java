package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * Play Billing's fixed results; TIMEOUT answers a request the service never answered.
 */
public final class BillingResults {
    public static final BillingResult TIMEOUT = BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
        .setDebugMessage("Timeout communicating with service.")
        .build();

    private BillingResults() {
    }
}
