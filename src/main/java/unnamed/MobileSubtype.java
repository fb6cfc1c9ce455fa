package unnamed;

/** Datatransport CCT's NetworkConnectionInfo.MobileSubtype as NetworkConnectionInfo holds it (compared by equals). */
public final class MobileSubtype {
    public final int value;

    public MobileSubtype(int value) {
        this.value = value;
    }
}
