package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Peer of androidx.core.app.NotificationCompat.Builder under its obfuscated name, with the fields
 * IncomingCallNotifier fills: {@code w} the notification (small icon, flags), {@code e} title,
 * {@code f} text, {@code o} category, {@code k} priority, {@code g} content intent, {@code h}
 * full-screen intent, {@code u} timeout. {@link #a()} builds through the real Builder.
 */
public class g62 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    public final Notification w = new Notification();
    public CharSequence e;
    public CharSequence f;
    public String o;
    public int k;
    public PendingIntent g;
    public PendingIntent h;
    public long u;
    private CallStyle style;
    private Bitmap largeIcon;

    public g62(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** limitCharSequenceLength. */
    public static CharSequence b(CharSequence text) {
        if (text == null) return null;
        return text.length() > MAX_CHARSEQUENCE_LENGTH ? text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : text;
    }

    /** setFlag on the notification's flags. */
    public final void c(int mask, boolean value) {
        if (value) w.flags |= mask;
        else w.flags &= ~mask;
    }

    /** setLargeIcon. */
    public final void d(Bitmap icon) {
        largeIcon = icon;
    }

    /** setStyle. */
    public final void e(CallStyle callStyle) {
        style = callStyle;
    }

    /** build. */
    public final Notification a() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(w.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setCategory(o)
                .setPriority(k)
                .setContentIntent(g)
                .setFullScreenIntent(h, (w.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setOnlyAlertOnce((w.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setOngoing((w.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((w.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setTimeoutAfter(u);
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        if (style != null) builder.setStyle(style.toStyle());
        return builder.build();
    }
}
