package unnamed;

import androidx.core.splashscreen.SplashScreen;

/**
 * AndroidX SplashScreen.OnExitAnimationListener under the name SplashScreenController takes it by:
 * told when the splash view may run its exit animation.
 */
public interface SplashReadyListener extends SplashScreen.OnExitAnimationListener {
}
