package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * The app's screens follow the device's configuration: phones stay in portrait, screens of at
 * least 600 dp (tablets, unfolded foldables) turn freely.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    public static void applyConfiguration(Activity activity, Configuration configuration) {
        activity.setRequestedOrientation(configuration.smallestScreenWidthDp >= 600
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
