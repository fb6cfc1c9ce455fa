package unnamed;

import android.app.Activity;

/**
 * androidx SplashScreen's Impl31 (API 31 and later) as DispatchRunnable 5 uses it: the same steps
 * as SplashScreenController on the platform splash screen's activity.
 */
public class SplashController31 extends SplashScreenController {
    public SplashController31(Activity activity) {
        super(activity);
    }
}
