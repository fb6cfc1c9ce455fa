package unnamed;

/**
 * Peer of @capacitor/splash-screen's SplashListener: told when the splash dialog has done its part
 * (shown, or shown and hidden again when it hides on its own).
 */
public interface DialogListener {
    void complete();
}
