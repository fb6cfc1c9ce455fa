package unnamed;

/** Datatransport CCT's abstract NetworkConnectionInfo, the type NetworkConnectionInfo's equals accepts. */
public abstract class AbstractNetworkConnectionInfo {
}
