package unnamed;

/** Datatransport CCT's NetworkConnectionInfo.NetworkType as NetworkConnectionInfo holds it (compared by equals). */
public final class NetworkType {
    public final int value;

    public NetworkType(int value) {
        this.value = value;
    }
}
