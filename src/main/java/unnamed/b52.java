package unnamed;

/** Datatransport CCT's NetworkConnectionInfo.MobileSubtype as NetworkConnectionInfo holds it (compared by equals). */
public final class b52 {
    public final int value;

    public b52(int value) {
        this.value = value;
    }
}
