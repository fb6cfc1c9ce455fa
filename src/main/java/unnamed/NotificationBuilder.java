/*
 * Keeps notification settings in plain fields and in an android.app.Notification used as storage
 * for the icon and flags. build() copies them all onto the compat builder, so they may be set in
 * any order but take effect only at build time.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * NotificationCompat.Builder with its settings as plain fields: they are applied to the real
 * builder in build().
 */
public final class NotificationBuilder extends NotificationCompat.Builder {
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public boolean silent;
    public String category;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence limitText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    /**
     * Sets or clears the mask bits; for example, setFlag(FLAG_AUTO_CANCEL, true) makes build()
     * call setAutoCancel(true).
     */
    public void setFlag(int mask, boolean value) {
        if (value) this.notification.flags |= mask;
        else this.notification.flags &= ~mask;
    }

    @Override
    public Notification build() {
        // An icon of 0 means none was stored, so the builder's small icon is left as it was.
        if (this.notification.icon != 0) setSmallIcon(this.notification.icon);
        setContentTitle(this.contentTitle);
        setContentText(this.contentText);
        setContentIntent(this.contentIntent);
        // A cleared bit passes false, which overrides any earlier value set on the builder.
        setOngoing((this.notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        setAutoCancel((this.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        setOnlyAlertOnce((this.notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        setSilent(this.silent);
        setCategory(this.category);
        return super.build();
    }
}
