package unnamed;

import android.util.Log;

/**
 * Log helpers of the live-room client code: each writes one message to the Android log at its
 * level. The logger argument (MediaLogger, AppLog) names the caller's logger; all of them write
 * under one tag.
 */
public final class LogUtils {
    private static final String TAG = "RealtimeKit";

    private LogUtils() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(Object logger, String message) {
        Log.d(TAG, message);
    }

    public static void info(Object logger, String message) {
        Log.i(TAG, message);
    }

    public static void log(Object logger, String message) {
        Log.i(TAG, message);
    }

    public static void warn(Object logger, String message) {
        Log.w(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarn(Object logger, String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
