/*
 * Checks how the PushNotifications bridge handles incoming pushes and registration. An inbox.badge
 * push only updates the badge notification. A message push updates the badge and is forwarded to
 * the page's listener, and other event types are forwarded without touching the badge. listening
 * launches the app, registers a listener under callback id "L" and empties the script queue, so
 * later scripts come from pushes or calls alone.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.PlayServicesInstanceId;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** Launches the app; the page listens for eventName on PushNotifications under callback id "L". */
    private static AppHost listening(String eventName) throws InterruptedException {
        AppHost host = AppHost.launch();
        // Registers the page's listener under callback id L; events for it later carry that id.
        host.post("{\"callbackId\":\"L\",\"pluginId\":\"PushNotifications\",\"methodName\":\"addListener\",\"options\":{\"eventName\":\"" + eventName + "\"}}");
        host.newScripts();
        return host;
    }

    private static String call(AppHost host, String method) throws InterruptedException {
        // The callback id is the method name, so each reply can be told apart in the returned
        // text.
        host.post("{\"callbackId\":\"" + method + "\",\"pluginId\":\"PushNotifications\",\"methodName\":\"" + method + "\",\"options\":{}}");
        return String.join("\n", host.newScripts());
    }

    @Test
    public void inboxBadgeSetsTheBadgeAndGoesNoFurther() throws Exception {
        AppHost host = listening("pushNotificationReceived");
        host.push(Map.of("eventType", "inbox.badge", "badgeCount", "4"));
        assertEquals(List.of("doop-badge: 4 unread messages (number 4)"), host.notifications());
        // A badgeCount that is not a number is ignored, and the badge stays at 4.
        host.push(Map.of("eventType", "inbox.badge", "badgeCount", "4x"));
        assertEquals(List.of("doop-badge: 4 unread messages (number 4)"), host.notifications());
        // inbox.badge pushes never reach the page.
        assertTrue(host.newScripts().isEmpty());
    }

    @Test
    public void messagePushesSetTheBadgeAndReachThePage() throws Exception {
        AppHost host = listening("pushNotificationReceived");
        host.push(Map.of("eventType", "task.conversation.message", "badgeCount", "2", "conversationId", "c1"));
        assertEquals(List.of("doop-badge: 2 unread messages (number 2)"), host.notifications());
        String event = String.join("\n", host.newScripts());
        assertTrue(event, event.contains("\"callbackId\":\"L\"") && event.contains("\"conversationId\":\"c1\""));
        // A feed.like push goes to the page, but its count of 7 does not change the badge.
        host.push(Map.of("eventType", "feed.like", "badgeCount", "7"));
        assertEquals(List.of("doop-badge: 2 unread messages (number 2)"), host.notifications());
        assertTrue(String.join("\n", host.newScripts()).contains("\"eventType\":\"feed.like\""));
    }

    @Test
    public void permissionsAndRegisterAnswerAsThePlugin() throws Exception {
        AppHost host = listening("registration");
        // Before anything is asked, receiving is reported as "prompt".
        assertTrue(call(host, "checkPermissions").contains("\"data\":{\"receive\":\"prompt\"}"));
        host.post("{\"callbackId\":\"r\",\"pluginId\":\"PushNotifications\",\"methodName\":\"requestPermissions\",\"options\":{}}");
        host.answerPermissions(true);
        assertTrue(String.join("\n", host.newScripts()).contains("\"data\":{\"receive\":\"granted\"}"));
        String registered = call(host, "register");
        assertTrue(registered, registered.contains("\"callbackId\":\"register\",\"pluginId\":\"PushNotifications\",\"methodName\":\"register\",\"success\":true"));
        // The register reply is followed by the token, delivered to listener L as value.
        assertTrue(registered, registered.contains("\"callbackId\":\"L\"") && registered.contains("{\"value\":\"" + PlayServicesInstanceId.TOKEN + "\"}"));
    }
}
