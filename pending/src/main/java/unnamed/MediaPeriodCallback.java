package unnamed;

public interface MediaPeriodCallback extends LoaderCallback {

    /**
     * Receives the period once it is prepared.
     */
    void onPrepared(MediaPeriod mediaPeriod);
}
