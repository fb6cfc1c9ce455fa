package unnamed;

import android.content.Intent;

/**
 * Peer of Play services' CloudMessage: the FCM intent it wraps.
 */
public final class IntentWrapper {
    public final Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }
}
