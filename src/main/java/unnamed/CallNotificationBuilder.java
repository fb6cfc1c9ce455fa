/*
 * Collects an incoming-call notification's settings in public fields and flag bits, then turns
 * them into a real notification in one step. Callers may set fields and flags in any order. build
 * copies them onto a NotificationCompat.Builder, using the bits in notification.flags to choose
 * the high-priority full-screen, alert-once, ongoing and auto-cancel options. It adds the large
 * icon and the call style only when they are set.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Peer of androidx.core.app.NotificationCompat.Builder, with the fields IncomingCallNotifier fills:
 * the notification (small icon, flags), content title and text, category, priority, content and
 * full-screen intents, and timeout. {@link #build()} builds through the real Builder.
 */
public class CallNotificationBuilder {
    /**
     * 5 * 1024 = 5120 characters, the most that limitCharSequenceLength keeps.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String category;
    public int priority;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public long timeout;
    private CallStyle style;
    private Bitmap largeIcon;

    public CallNotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text == null) return null;
        // Longer text is cut to its first 5120 characters; null and shorter text are returned
        // unchanged.
        return text.length() > MAX_CHARSEQUENCE_LENGTH ? text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : text;
    }

    /** setFlag on the notification's flags. */
    public final void setFlag(int mask, boolean value) {
        // Sets or clears only the mask's bits: flags 0b0110 with mask 0b0010 and value false
        // becomes 0b0100.
        if (value) notification.flags |= mask;
        else notification.flags &= ~mask;
    }

    public final void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public final void setStyle(CallStyle callStyle) {
        style = callStyle;
    }

    public final Notification build() {
        // The small icon comes from notification.icon, which stays 0 unless a caller sets it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setCategory(category)
                .setPriority(priority)
                .setContentIntent(contentIntent)
                .setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setTimeoutAfter(timeout);
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        // toStyle throws IllegalStateException for any call type other than incoming, so a style
        // holding another type makes build fail here.
        if (style != null) builder.setStyle(style.toStyle());
        return builder.build();
    }
}
