package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Peer of androidx ContextCompat under its obfuscated name: each member forwards to the real one.
 */
public final class dn {
    private dn() {
    }

    /** ContextCompat.checkSelfPermission. */
    public static int i(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** ContextCompat.startForegroundService. */
    public static void K(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
