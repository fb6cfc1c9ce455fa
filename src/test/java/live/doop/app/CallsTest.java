/*
 * Robolectric tests of the DoopNativeCall plugin. Each test launches its own AppHost, configures
 * calls for ACCOUNT, then feeds incoming-call push messages or plugin calls. It checks the
 * notifications, the call screen, Telecom's connections and what the app reported to the backend.
 * host.calls plays the system around the app: it opens the activities the app started, acts as the
 * system call UI and reads the backend log. A test must call follow after an action before the
 * screens that action opened appear.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.telecom.TelecomManager;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * The configured account in UUID form; a push addressed to any other recipient is ignored.
     */
    private static final String ACCOUNT = "11111111-1111-4111-8111-111111111111";
    /**
     * A far-future expiry, so these pushes are never expired; an already-past expiry is tested
     * separately.
     */
    private static final String LATER = "2099-01-01T00:00:00.000Z";

    /**
     * Uses callback id 9, awaiting each reply before the next call is posted.
     */
    private static String call(AppHost host, String method, String options) throws InterruptedException {
        host.newScripts();
        host.post("{\"callbackId\":\"9\",\"pluginId\":\"DoopNativeCall\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        return host.awaitReply("9");
    }

    /**
     * Enabling calls for ACCOUNT is the precondition every test starts from.
     */
    private static AppHost configured() throws InterruptedException {
        AppHost host = AppHost.launch();
        call(host, "configure", "{\"enabled\":true,\"accountId\":\"" + ACCOUNT + "\"}");
        return host;
    }

    /**
     * conversationId is set to the dive id, so the avatar request the backend sees is under that
     * same id.
     */
    private static void push(AppHost host, String diveId, String account, String expiresAt) {
        Map<String, String> data = new HashMap<>();
        data.put("eventType", "call.incoming");
        data.put("diveId", diveId);
        data.put("recipientUserId", account);
        data.put("expiresAt", expiresAt);
        data.put("callerName", "Robin");
        data.put("conversationId", diveId);
        host.push(data);
    }

    @Test
    public void configureRegistersThePhoneAccountAndANewAccountEndsTheOpenCalls() throws Exception {
        AppHost host = configured();
        TelecomManager telecom = (TelecomManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELECOM_SERVICE);
        assertEquals("doop-calls", Shadows.shadowOf(telecom).getAllPhoneAccounts().get(0).getAccountHandle().getId());
        // A valid push shows one notification; reconfiguring for a different account removes it
        // and ends its Telecom call.
        push(host, "aaaaaaaa-0000-4000-8000-000000000101", ACCOUNT, LATER);
        assertEquals(1, host.notifications().size());
        call(host, "configure", "{\"enabled\":true,\"accountId\":\"22222222-2222-4222-8222-222222222222\"}");
        assertTrue(host.notifications().isEmpty());
        assertFalse(host.calls.telecomCalls().toString().contains("000000000101"));
    }

    @Test
    public void aCallPushForTheAccountShowsTheNotificationAndTheCallScreenOthersNothing() throws Exception {
        AppHost host = configured();
        // Each of these three pushes is dropped: the wrong recipient, an expired call and a dive
        // id that is not in UUID form.
        push(host, "aaaaaaaa-0000-4000-8000-000000000102", "22222222-2222-4222-8222-222222222222", LATER);
        push(host, "aaaaaaaa-0000-4000-8000-000000000103", ACCOUNT, "2020-01-01T00:00:00.000Z");
        push(host, "not-a-dive", ACCOUNT, LATER);
        assertTrue(host.notifications().isEmpty());
        push(host, "aaaaaaaa-0000-4000-8000-000000000104", ACCOUNT, LATER);
        assertEquals("[aaaaaaaa-0000-4000-8000-000000000104: Robin (number 0)]", host.notifications().toString());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The incoming-call notification channel must vibrate.
        assertTrue(manager.getNotificationChannel("doop-incoming-calls-v3").shouldVibrate());
        // follow opens the call screen, which fetches the avatar from the backend and shows a
        // 16x16 picture, the caller name and both buttons.
        host.calls.follow();
        assertTrue(host.calls.backend().contains("GET /api/conversations/aaaaaaaa-0000-4000-8000-000000000104/avatar"));
        assertTrue(host.screen().containsAll(java.util.List.of("call screen", "avatar 16x16", "Robin", "[Decline]", "[Answer]")));
    }

    @Test
    public void answerOnTheCallScreenReachesThePageAndDeclineEndsTheCall() throws Exception {
        AppHost host = configured();
        // The action listener is registered first, so that an answer has a page listener to reach.
        call(host, "addListener", "{\"eventName\":\"action\"}");
        push(host, "aaaaaaaa-0000-4000-8000-000000000105", ACCOUNT, LATER);
        host.calls.follow();
        // While the keyguard is locked, Answer opens nothing; after unlocking, MainActivity
        // receives the doop.answer intent for this dive, and the page gets the listener callback.
        host.calls.keyguard(true);
        host.click("Answer");
        assertTrue(host.calls.follow().isEmpty());
        host.calls.keyguard(false);
        assertTrue(host.calls.follow().contains(".MainActivity doop.answer diveId=aaaaaaaa-0000-4000-8000-000000000105"));
        assertTrue(String.join("\n", host.newScripts()).contains("\"callbackId\":\"9\",\"pluginId\":\"DoopNativeCall\",\"methodName\":\"addListener\",\"success\":true,\"data\":{}"));
        // presentIncoming shows a call from the page without any push; declining it closes the
        // screen, ends its Telecom call and reports declined to the backend.
        call(host, "presentIncoming", "{\"call\":{\"eventType\":\"call.incoming\",\"diveId\":\"aaaaaaaa-0000-4000-8000-000000000106\",\"recipientUserId\":\"" + ACCOUNT + "\",\"expiresAt\":\"" + LATER + "\"}}");
        host.calls.follow();
        host.click("Decline");
        host.calls.follow();
        assertFalse(host.calls.screenUp());
        assertFalse(host.calls.telecomCalls().toString().contains("000000000106"));
        assertTrue(host.calls.backend().toString().contains("000000000106/events {\"event\":\"declined\""));
    }

    @Test
    public void thePendingActionClearsOnlyWithItsIdAndAnUnknownCallIsNotAnswered() throws Exception {
        AppHost host = configured();
        // Pausing MainActivity puts the app in the background before the call arrives.
        host.controller.pause();
        push(host, "aaaaaaaa-0000-4000-8000-000000000107", ACCOUNT, LATER);
        // answer for an unknown dive id is not handled; for the pushed one it is.
        assertTrue(call(host, "answer", "{\"diveId\":\"aaaaaaaa-0000-4000-8000-000000000199\"}").contains("{\"handled\":false}"));
        assertTrue(call(host, "answer", "{\"diveId\":\"aaaaaaaa-0000-4000-8000-000000000107\"}").contains("{\"handled\":true}"));
        String reply = call(host, "getPendingAction", "{}");
        // The marker "action":{ is 10 characters, so +9 lands on its opening brace; the reply ends
        // with }}}), the first of which closes the action object, so +1 keeps it.
        String id = new JSONObject(reply.substring(reply.indexOf("\"action\":{") + 9, reply.indexOf("}}})") + 1)).getString("id");
        // acknowledge with any other id leaves the pending action in place; only its own id clears
        // it to {}.
        call(host, "acknowledge", "{\"id\":\"other\"}");
        assertTrue(call(host, "getPendingAction", "{}").contains("\"action\":\"answer\""));
        call(host, "acknowledge", "{\"id\":\"" + id + "\"}");
        assertTrue(call(host, "getPendingAction", "{}").contains("\"action\":{}"));
        // Reporting CONNECTED moves the Telecom connection to ACTIVE.
        call(host, "updateState", "{\"diveId\":\"aaaaaaaa-0000-4000-8000-000000000107\",\"state\":\"CONNECTED\"}");
        assertTrue(host.calls.telecomCalls().contains("aaaaaaaa-0000-4000-8000-000000000107 ACTIVE"));
        // The reply reports configured false with an empty token.
        assertTrue(call(host, "getVoipToken", "{}").contains("{\"configured\":false,\"token\":\"\"}"));
    }

    @Test
    public void theSystemCallUiAnswersRejectsAndHangsUp() throws Exception {
        AppHost host = configured();
        // With the app in the background, the system answers one call and rejects the other, then
        // hangs up the answered call. Afterwards neither call remains, the backend has declined
        // and ended reports, and no notification is left.
        host.controller.pause();
        push(host, "aaaaaaaa-0000-4000-8000-000000000108", ACCOUNT, LATER);
        push(host, "aaaaaaaa-0000-4000-8000-000000000109", ACCOUNT, LATER);
        host.calls.telecom("answer", "aaaaaaaa-0000-4000-8000-000000000108");
        assertTrue(host.calls.follow().contains(".MainActivity doop.answer diveId=aaaaaaaa-0000-4000-8000-000000000108"));
        host.calls.telecom("reject", "aaaaaaaa-0000-4000-8000-000000000109");
        host.calls.telecom("disconnect", "aaaaaaaa-0000-4000-8000-000000000108");
        assertFalse(host.calls.telecomCalls().toString().matches(".*00000000010[89].*"));
        String reports = host.calls.backend().toString();
        assertTrue(reports.contains("000000000109/events {\"event\":\"declined\"") && reports.contains("000000000108/events {\"event\":\"ended\""));
        assertTrue(host.notifications().isEmpty());
    }
}
