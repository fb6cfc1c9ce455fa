package unnamed;

import android.util.Log;

/**
 * Play Billing's logger: warn logs a warning with an optional cause.
 */
public final class BillingLog {
    private BillingLog() {
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
