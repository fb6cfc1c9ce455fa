package unnamed;

import com.android.billingclient.api.BillingResult;

import java.util.function.Consumer;

/**
 * A pending Play Billing request: its client, operation id and where its result goes.
 */
public final class BillingRequest {
    public final BillingClientCore client;
    public final int operation;
    public final Consumer<BillingResult> listener;

    public BillingRequest(BillingClientCore client, int operation, Consumer<BillingResult> listener) {
        this.client = client;
        this.operation = operation;
        this.listener = listener;
    }

    public void deliver(BillingResult result) {
        listener.accept(result);
    }
}
