package unnamed;

import com.android.billingclient.api.BillingResult;

/**
 * Peer of Play Billing's BillingResult: the response code and debug message as fields.
 */
public final class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(BillingResult result) {
        this.responseCode = result.getResponseCode();
        this.debugMessage = result.getDebugMessage();
    }
}
