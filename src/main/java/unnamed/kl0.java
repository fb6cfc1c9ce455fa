package unnamed;

import androidx.media3.common.util.Log;

/**
 * Media3 Log under its obfuscated name: B0 = w (warning).
 */
public final class kl0 {
    private kl0() {
    }

    public static void B0(String tag, String message) {
        Log.w(tag, message);
    }
}
