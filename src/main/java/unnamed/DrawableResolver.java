package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import com.getcapacitor.JSObject;

import java.util.Map;

import live.doop.app.MainActivity;
import live.doop.app.R;

/**
 * Links into the app: a feed-post tap (extra doopFeedPost, from the feed-audio notification)
 * waits until the page has been revealed, then reaches it as the window event
 * doop:native-feed-post {id}. The app icon's unread badge is a quiet notification that carries the
 * count (launchers show it as the badge); the page sets it, and so do message pushes.
 */
public final class DrawableResolver {
    public static String pendingFeedPost;
    /** The activity whose page has been revealed (MainActivity's reveal runnable sets it). */
    public static MainActivity revealed;

    private DrawableResolver() {
    }

    public static void handleIntent(MainActivity activity, Intent intent) {
        String post = intent == null ? null : intent.getStringExtra("doopFeedPost");
        if (post != null && !post.isEmpty()) {
            pendingFeedPost = post;
            // Handled once, even if the activity sees the intent again.
            intent.removeExtra("doopFeedPost");
        }
    }

    public static void flushPendingIntent(MainActivity activity) {
        String post = pendingFeedPost;
        // Until this activity's page has been revealed and its startup overlay is gone, the link waits.
        if (post == null || activity.getBridge() == null || revealed != activity || activity.overlayFrame != null) {
            return;
        }
        pendingFeedPost = null;
        JSObject detail = new JSObject();
        detail.put("id", post);
        activity.getBridge().triggerWindowJSEvent("doop:native-feed-post", detail.toString());
    }

    /**
     * Shows count on the app icon; 0 or less takes the badge away. data, a message push's data,
     * goes with the tap to MainActivity as extras.
     */
    public static void setBadgeCount(Context context, int count, Map<String, String> data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (count <= 0) {
            manager.cancel("doop-badge", 1);
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("doop-badge", "Unread messages", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }
        Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                open.putExtra(entry.getKey(), entry.getValue());
            }
        }
        PendingIntent tap = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify("doop-badge", 1, new NotificationCompat.Builder(context, "doop-badge")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(count == 1 ? "1 unread message" : count + " unread messages")
                .setNumber(count)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }
}
