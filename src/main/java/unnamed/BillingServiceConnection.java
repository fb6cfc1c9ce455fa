package unnamed;

/**
 * Play Billing's service connection: owner = the billing client it belongs to.
 */
public final class BillingServiceConnection {
    public final Object owner;

    public BillingServiceConnection(Object owner) {
        this.owner = owner;
    }
}
