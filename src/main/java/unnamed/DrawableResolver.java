package unnamed;

import android.content.Intent;

import com.getcapacitor.JSObject;

import live.doop.app.MainActivity;

/**
 * Links into the app: a feed-post tap (extra doopFeedPost, from the feed-audio notification)
 * waits until the page has been revealed, then reaches it as the window event
 * doop:native-feed-post {id}.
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
}
