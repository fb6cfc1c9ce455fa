package unnamed;

/**
 * The surface callbacks whose player gets a new video track format (DispatchRunnable, default).
 */
public final class VideoTrackHolder {
    public final SurfaceCallbackHandler handler;

    public VideoTrackHolder(SurfaceCallbackHandler handler) {
        this.handler = handler;
    }
}
