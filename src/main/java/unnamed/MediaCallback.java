package unnamed;

/** The compositor's listener (media3 VideoCompositor.Listener). */
public interface MediaCallback {
    void onError(Exception exception);

    void onEnded();
}
