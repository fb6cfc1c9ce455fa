package unnamed;

/** Play services' ConnectionProgressReportCallbacks: hears how binding the service went. */
public interface StatusCallback {
    void onStatus(ErrorStatus status);
}
