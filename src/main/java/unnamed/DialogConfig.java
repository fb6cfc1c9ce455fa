package unnamed;

/**
 * Peer of @capacitor/splash-screen's SplashScreenSettings as DeferredCall reads it: hide on its own
 * after showDuration milliseconds (which must then be set), or wait to be hidden.
 */
public class DialogConfig {
    public boolean autoHide = true;
    public Integer showDuration = 3000;
}
