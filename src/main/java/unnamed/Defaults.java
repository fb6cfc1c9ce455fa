package unnamed;

/** Play Billing's static defaults that PurchaseData's constructor reads (its class initialisation). */
public final class Defaults {
    public static int FLAGS;

    private Defaults() {
    }
}
