package unnamed;

import android.util.Log;

/**
 * Media3's Log.w for the audio offload builder's warning.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void logWarning(String message) {
        Log.w("AudioOffloadSupport", message);
    }
}
