package unnamed;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

/**
 * Peer of androidx.core.app.NotificationCompat.CallStyle: the call type, the caller (person), the
 * answer and the decline intent. {@link #toStyle()} gives the real style.
 */
public class CallStyle {
    public int callType;
    public NotificationPerson person;
    public PendingIntent answerIntent;
    public PendingIntent declineIntent;

    public final NotificationCompat.CallStyle toStyle() {
        if (callType == NotificationCompat.CallStyle.CALL_TYPE_INCOMING) {
            return NotificationCompat.CallStyle.forIncomingCall(person.toPerson(), declineIntent, answerIntent);
        }
        throw new IllegalStateException("Unsupported call type " + callType);
    }
}
