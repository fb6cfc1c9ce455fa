package unnamed;

import android.app.Notification;
import android.content.Context;

/**
 * Notification builder on the feed audio channel ("doop-feed-audio", created by
 * DoopFeedAudioService.onCreate).
 */
public final class FeedAudioNotifications {
    public static final String CHANNEL_ID = "doop-feed-audio";

    private FeedAudioNotifications() {
    }

    public static Notification.Builder builder(Context context) {
        return new Notification.Builder(context, CHANNEL_ID);
    }
}
