package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Play Billing's client (BillingClientImpl) as its posted runnables use it.
 */
public final class BillingClientCore {
    public final BillingClientStateListener stateListener;
    public int state;

    public BillingClientCore(BillingClientStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Records an operation's result; logging only. */
    public void logResult(int reason, int operation, BillingResult result) {
        BillingLog.warn("BillingClient", "Operation " + operation + " ended (" + reason + "): " + result.getResponseCode(), null);
    }
}
