package unnamed;

/** Datatransport CCT's NetworkConnectionInfo.NetworkType as NetworkConnectionInfo holds it (compared by equals). */
public final class c52 {
    public final int value;

    public c52(int value) {
        this.value = value;
    }
}
