package unnamed;

/**
 * Peer of @capacitor/splash-screen's SplashScreenConfig with the settings DeferredCall and
 * DialogHost read: the window style (immersive wins over full screen), an optional custom layout,
 * and the drawable shown otherwise (by name, "splash" by default).
 */
public class DialogOptions {
    public boolean immersive;
    public boolean fullScreen;
    public String layoutName;
    public String resourceName = "splash";
    /** The launch splash's fade-out duration in milliseconds (DispatchRunnable 5, SplashAction). */
    public Integer duration = 200;
}
