/*
 * Firebase message handler that routes data messages by their "eventType" value. Events starting
 * with "call." are posted to IncomingCallNotifier's main handler via ActionRunnable and go no
 * further. Inbox badge, task conversation and group message events update the badge count through
 * DrawableResolver. Every event except "call." ones and "inbox.badge" is then forwarded to
 * Capacitor's PushNotificationsPlugin.
 */
package live.doop.app;

import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin;

import java.util.Map;

import unnamed.ActionRunnable;
import unnamed.DrawableResolver;
import com.google.firebase.messaging.FirebaseMessagingService;
import unnamed.IncomingCallNotifier;
import com.google.firebase.messaging.RemoteMessage;

/** Doop data-message lane for calls, badges, inbox and group signals. */
public class DoopMessagingService extends FirebaseMessagingService {

  public static final int ZERO = 0;

  @Override
  public final void onMessageReceived(RemoteMessage message) {
    Map<String, String> data = message.getData();
    // A missing eventType becomes "", so the string checks never see null.
    String eventType = data.getOrDefault("eventType", "");
    if (eventType.startsWith("call.")) {
      IncomingCallNotifier.mainHandler.post(new ActionRunnable(22, this, message));
      return;
    }
    eventType = data.getOrDefault("eventType", "");
    if ("inbox.badge".equals(eventType)
        || "task.conversation.message".equals(eventType)
        || "group.message".equals(eventType)) {
      try {
        // A missing badgeCount counts as 0.
        int badge = Integer.parseInt(data.getOrDefault("badgeCount", "0"));
        // Badge-only events pass null data; message events pass the message's data map as well.
        DrawableResolver.setBadgeCount(
            getApplicationContext(),
            badge,
            "inbox.badge".equals(eventType) ? null : message.getData()
        );
      } catch (NumberFormatException ignored) {
        // A malformed badge count skips the badge update.
      }
      if ("inbox.badge".equals(eventType)) {
        // Badge-only messages are not forwarded to Capacitor.
        return;
      }
    }
    PushNotificationsPlugin.sendRemoteMessage(message);
  }
}
