package live.doop.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.DispatchRunnable3;
import unnamed.IncomingCallNotifier;

/**
 * Handles the Decline action of the incoming-call notification, and holds the call reports the
 * other call paths send to the backend (decline from the call screen, reject and hang-up from the
 * system call UI, busy, delivery receipt). Reports go to
 * https://service.example/api/dives/&lt;diveId&gt;/events with the web session's cookies for
 * calls.example, as the avatar requests do. They run on worker threads and never throw.
 */
public class DoopCallReceiver extends BroadcastReceiver {
    /** Read by the decline worker before it runs; it carries no state. */
    public static final int callState = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"doop.decline".equals(intent.getAction())) return;
        // The report needs the network, so the broadcast stays open until the worker finishes it.
        PendingResult pendingResult = goAsync();
        new Thread(new DispatchRunnable3(context.getApplicationContext(), intent, pendingResult, 6), "DoopCallDecline").start();
    }

    /** Decline from the notification action. */
    public static void handleDiveCall(Context context, String diveId) {
        finishCall(context, diveId, "declined");
    }

    /** Decline from the incoming-call screen. */
    public static void dispatchAction(Context context, String diveId) {
        finishCall(context, diveId, "declined");
    }

    /**
     * Ends a stored call (on the main thread, where the call state lives) and reports why. An
     * unknown or already ended call is neither ended again nor reported.
     */
    public static void finishCall(Context context, String diveId, String event) {
        if (diveId == null) return;
        String payloadJson = IncomingCallNotifier.prefs(context).getString("call:" + diveId, null);
        if (payloadJson == null) return;
        Context appContext = context.getApplicationContext();
        IncomingCallNotifier.mainHandler.post(() -> IncomingCallNotifier.endCall(appContext, diveId));
        reportCallEvent(payloadJson, event, null);
    }

    /**
     * Posts {event, recipientUserId[, token]} for the call in payloadJson (the call push data or a
     * stored call). A payload without a valid diveId is not reported.
     */
    public static void reportCallEvent(String payloadJson, String event, String fcmToken) {
        HttpURLConnection connection = null;
        try {
            JSONObject payload = new JSONObject(payloadJson);
            String diveId = UUID.fromString(payload.getString("diveId")).toString();
            JSONObject body = new JSONObject();
            body.put("event", event);
            body.put("recipientUserId", payload.optString("recipientUserId"));
            if (fcmToken != null) body.put("token", fcmToken);
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL("https://service.example/api/dives/" + diveId + "/events").openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(4000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            String cookie = sessionCookie();
            if (cookie != null) connection.setRequestProperty("Cookie", cookie);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(bytes);
            }
            int status = connection.getResponseCode();
            Log.i("DoopCalls", "call report " + event + " status=" + status);
        } catch (Exception error) {
            Log.w("DoopCalls", "Call report failed", error);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String sessionCookie() {
        try {
            return CookieManager.getInstance().getCookie("https://calls.example");
        } catch (RuntimeException unavailable) {
            // No WebView on this device: the report goes without the session.
            return null;
        }
    }
}
