package unnamed;

/** Play Billing's static value table that PurchaseData's constructor reads (its class initialisation). */
public final class Holders {
    public static final Object[] VALUES = new Object[0];

    private Holders() {
    }
}
