package unnamed;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

/**
 * Peer of androidx.core.app.NotificationCompat.CallStyle under its obfuscated name: {@code b} is
 * the call type, {@code c} the caller, {@code d} the answer and {@code e} the decline intent.
 * {@link #toStyle()} gives the real style.
 */
public class l62 {
    public int b;
    public NotificationPerson c;
    public PendingIntent d;
    public PendingIntent e;

    public final NotificationCompat.CallStyle toStyle() {
        if (b == NotificationCompat.CallStyle.CALL_TYPE_INCOMING) {
            return NotificationCompat.CallStyle.forIncomingCall(c.toPerson(), e, d);
        }
        throw new IllegalStateException("Unsupported call type " + b);
    }
}
