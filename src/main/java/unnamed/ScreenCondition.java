package unnamed;

import androidx.core.splashscreen.SplashScreen;

/**
 * AndroidX SplashScreen.KeepOnScreenCondition under the name SplashScreenController takes it by:
 * the splash stays while shouldKeepOnScreen() is true.
 */
public interface ScreenCondition extends SplashScreen.KeepOnScreenCondition {
}
