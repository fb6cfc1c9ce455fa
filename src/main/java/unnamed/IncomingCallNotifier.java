/*
 * Turns call push payloads into a ringing call-style notification, plus a Telecom incoming call on
 * API 26 and later, and tears them down again. onCallEvent routes "call.updated" to
 * onCallStateChanged and screens "call.incoming" by enabled flag, account, expiry and duplicates
 * before storing the payload and calling showIncomingCall. All methods share one SharedPreferences
 * file: "call:<diveId>" marks a live call and must exist before handleNotificationAction,
 * onCallStateChanged or storePendingAction act, while "answer", "connected:<diveId>" and "pending"
 * track progress. endCall removes these keys, the Telecom connection and the notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Log;

import unnamed.IconCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

import live.doop.app.DoopCallReceiver;
import live.doop.app.DoopConnectionService;
import live.doop.app.DoopDiveMediaPlugin;
import live.doop.app.DoopIncomingCallActivity;
import live.doop.app.DoopNativeCallPlugin;
import live.doop.app.MainActivity;
import live.doop.app.R;

import org.json.JSONObject;

public abstract class IncomingCallNotifier {
    /**
     * Also read back in canPostCallNotifications to judge the channel's importance and Do Not
     * Disturb bypass, so both places must use the same ID.
     */
    private static final String CHANNEL_ID = "doop-incoming-calls-v3";
    private static final String PREFS = "doop-native-calls";
    /**
     * Together with the diveId tag this identifies one call's notification; notify and both cancel
     * calls use the same pair, so each call gets its own entry.
     */
    private static final int CALL_NOTIFICATION_REQUEST = 42;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps diveId to its Telecom Connection; onCallStateChanged activates the entry on CONNECTED,
     * and endCall removes, disconnects and destroys it.
     */
    public static final HashMap connections = new HashMap<>();
    /**
     * showIncomingCall posts nothing for the call whose id equals this value.
     */
    public static volatile String activeCallId;
    public static void onCallEvent(Context context, Map payload) {
        if ("call.updated".equals(payload.get("eventType"))) {
            onCallStateChanged(context, (String) payload.get("diveId"), (String) payload.get("state"));
            return;
        }
        if ("call.incoming".equals(payload.get("eventType"))) {
            // Both the enabled flag and the stored account must match. With no stored account, a
            // payload without recipientUserId still matches, because Objects.equals treats two
            // nulls as equal.
            boolean enabled = prefs(context).getBoolean("enabled", false);
            String account = context.getSharedPreferences(PREFS, 0).getString("account", null);
            boolean matches = Objects.equals(payload.get("recipientUserId"), account);
            Log.i("DoopCalls", "incoming enabled=" + enabled + " accountMatched=" + matches);
            if (!enabled || !matches) return;
            try {
                // A malformed id throws here and is caught below; toString gives the lowercase
                // canonical form, so upper- and lowercase spellings of one UUID share one "call:"
                // key.
                String diveId = UUID.fromString((String) payload.get("diveId")).toString();
                // expiresAt must be UTC with milliseconds and a literal Z; any other shape throws
                // ParseException, so the call is logged and dropped.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                long expiresAt = formatter.parse((String) payload.get("expiresAt")).getTime();
                // An existing "call:" key means this diveId was already presented, so a repeated
                // push stops here.
                if (expiresAt <= System.currentTimeMillis()
                        || context.getSharedPreferences(PREFS, 0).contains("call:" + diveId)) return;
                // Checked before storing, so a call the device cannot show leaves no "call:" entry
                // and the caller gets a busy reply instead.
                if (!canPostCallNotifications(context)) {
                    sendBusyReply(context, payload);
                    return;
                }
                // Stored before Telecom and the notification because handleNotificationAction,
                // onCallStateChanged and storePendingAction ignore a diveId without this key;
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                context.getSharedPreferences(PREFS, 0)
                        .edit()
                        .putString("call:" + diveId, new JSONObject(payload).toString())
                        .apply();
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        Bundle extras = new Bundle();
                        extras.putString("diveId", diveId);
                        ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE))
                                .addNewIncomingCall(new PhoneAccountHandle(
                                        new ComponentName(context, DoopConnectionService.class),
                                        "doop-calls"), extras);
                    } catch (Exception ignored) {
                        // Telecom registration is optional; the notification below is still shown.
                    }
                }
                // If posting fails, endCall removes the stored entry and the notification before
                // the error reaches the outer catch, so a failed call is not left half registered.
                try {
                    showIncomingCall(context, diveId, payload);
                    DoopNativeCallPlugin.showForeground(diveId);
                } catch (RuntimeException error) {
                    endCall(context, diveId);
                    throw error;
                }
                // IncomingWarmupTask runs on its own thread, so this method does not wait for it.
                new Thread(new IncomingWarmupTask(context, 1), "DoopIncomingWarmup")
                        .start();
                // The timeout fires at the earlier of 60 s or expiry: an expiry 25 s away gives a
                // 25 000 ms delay, one 90 s away gives 60 000 ms, matching the notification's own
                // 60 s timeout.
                mainHandler.postDelayed(
                        new CallTimeoutTask(2, context, diveId),
                        Math.min(60_000, expiresAt - System.currentTimeMillis()));
            } catch (Exception error) {
                // Any parse, storage or posting failure ends here as a log entry; the event is not
                // retried.
                Log.w("DoopCalls", "Incoming call could not be presented", error);
            }
        }
    }

    /**
     * Posts the call-style notification for one call. It repeats onCallEvent's notification check
     * because it is public and can be reached without it, and when no avatar is cached it asks
     * CallAvatarCache to load one, passing an AvatarLoadedTask built from the same arguments.
     */
    public static void showIncomingCall(Context context, String diveId, Map payload) {
        if (diveId.equals(activeCallId)) return;
        if (!canPostCallNotifications(context)) {
            sendBusyReply(context, payload);
            return;
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Android keeps the sound, vibration and importance of an existing channel, so
            // recreating it on each call changes nothing, and edits to these settings reach only
            // devices where this channel ID was never created.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "Incoming Acme Chat calls", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/doop_call"),
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());
            channel.setShowBadge(false);
            channel.enableVibration(true);
            // No initial delay, then one second on and one second off.
            channel.setVibrationPattern(new long[]{0, 1000, 1000});
            notifications.createNotificationChannel(channel);
        }
        Intent answerIntent = new Intent(context, MainActivity.class)
                .setAction("doop.answer")
                .putExtra("diveId", diveId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent declineIntent = new Intent(context, DoopCallReceiver.class)
                .setAction("doop.decline")
                .putExtra("diveId", diveId);
        // Despite the name this also carries FLAG_UPDATE_CURRENT, so a reused PendingIntent takes
        // the extras of the latest intent.
        int immutable = android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT;
        // Request codes come from diveId.hashCode(), giving each call its own PendingIntents; the
        // answer activity and decline broadcast are different PendingIntent kinds, and the
        // full-screen activity adds 1 to keep its code apart from the answer activity.
        android.app.PendingIntent answer = android.app.PendingIntent.getActivity(
                context, diveId.hashCode(), answerIntent, immutable);
        android.app.PendingIntent decline = android.app.PendingIntent.getBroadcast(
                context, diveId.hashCode(), declineIntent, immutable);
        android.app.PendingIntent fullScreen = android.app.PendingIntent.getActivity(
                context,
                diveId.hashCode() + 1,
                new Intent(context, DoopIncomingCallActivity.class)
                        .putExtra("diveId", diveId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP),
                immutable);
        Bitmap largeIcon = CallAvatarCache.cachedBitmap(context, diveId);
        // The default applies only when the key is absent; a null or empty name reaches the
        // isEmpty check below.
        CharSequence callerName = (CharSequence) payload.getOrDefault("callerName", "Acme Chat");
        IconCompat avatarIcon;
        if (largeIcon != null) {
            avatarIcon = new IconCompat(1);
            avatarIcon.b = largeIcon;
        } else {
            avatarIcon = null;
        }
        NotificationPerson caller = new NotificationPerson();
        caller.name = callerName;
        caller.icon = avatarIcon;
        CallNotificationBuilder builder = new CallNotificationBuilder(context, CHANNEL_ID);
        builder.notification.icon = R.drawable.ic_notification;
        builder.contentTitle = CallNotificationBuilder.limitCharSequenceLength(callerName);
        builder.contentText = CallNotificationBuilder.limitCharSequenceLength("Incoming Acme Chat call");
        builder.category = "call";
        // Priority 2 is the maximum notification priority, which sets ranking on Android versions
        // before channels.
        builder.priority = 2;
        builder.contentIntent = fullScreen;
        builder.fullScreenIntent = fullScreen;
        // Notification flags: high priority on, only-alert-once off, ongoing on
        builder.setFlag(128, true);
        builder.setFlag(8, false);
        builder.setFlag(2, true);
        // The notification cancels itself after 60 s, the same cap onCallEvent uses for its
        // timeout task.
        builder.timeout = 60_000L;
        Objects.requireNonNull(decline, "declineIntent is required");
        Objects.requireNonNull(answer, "answerIntent is required");
        CallStyle callStyle = new CallStyle();
        // A null or empty caller name goes to Checks.fail, and no notification is posted.
        if (TextUtils.isEmpty(callerName)) {
            Checks.fail("person must have a non-empty a name");
            return;
        }
        callStyle.callType = 1;
        callStyle.person = caller;
        callStyle.answerIntent = answer;
        callStyle.declineIntent = decline;
        builder.setStyle(callStyle);
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        try {
            Notification notification = builder.build();
            // FLAG_INSISTENT repeats the ringtone until the notification is cancelled or the shade
            // is opened; it is set on the built Notification.
            notification.flags |= Notification.FLAG_INSISTENT;
            notifications.notify(diveId, CALL_NOTIFICATION_REQUEST, notification);
            Log.i("DoopCalls", "notificationPosted enabled=" + notifications.areNotificationsEnabled());
        } catch (SecurityException ignored) {
            Log.w("DoopCalls", "Call notification permission unavailable");
        }
        if (largeIcon == null) {
            CallAvatarCache.loadAvatar(context, diveId, new AvatarLoadedTask(context, diveId, payload, 0));
        }
    }

    /**
     * Clears local state for the call first, then serializes the payload on the calling thread and
     * hands the JSON to CallBusyTask on a new thread; with no diveId in the payload, endCall
     * returns at once and only the busy task runs.
     */
    public static void sendBusyReply(Context context, Map payload) {
        endCall(context, (String) payload.get("diveId"));
        String payloadJson = new JSONObject(payload).toString();
        new Thread(new CallBusyTask(payloadJson, 0), "DoopCallBusy").start();
    }

    /**
     * True only when notifications are enabled, the channel is not blocked and the interruption
     * filter lets it through. Under priority-only Do Not Disturb the channel must exist and bypass
     * DND, so before API 26, where channel stays null, that mode returns false, as do the
     * alarms-only and none filters.
     */
    public static boolean canPostCallNotifications(Context context) {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifications == null || !notifications.areNotificationsEnabled()) return false;
        NotificationChannel channel = Build.VERSION.SDK_INT >= 26
                ? notifications.getNotificationChannel(CHANNEL_ID) : null;
        if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) return false;
        int filter = notifications.getCurrentInterruptionFilter();
        return filter == NotificationManager.INTERRUPTION_FILTER_ALL
                || filter == NotificationManager.INTERRUPTION_FILTER_UNKNOWN
                || (filter == NotificationManager.INTERRUPTION_FILTER_PRIORITY
                    && channel != null && channel.canBypassDnd());
    }

    /**
     * Handles answer and open taps for calls that still have a "call:" entry and records each as
     * the single pending action. An answer also saves "answer", cancels the notification and posts
     * CallTimeoutTask after 40 s.
     */
    public static void handleNotificationAction(Context context, Intent intent) {
        if (intent == null
                || (!"doop.answer".equals(intent.getAction())
                        && !"doop.open".equals(intent.getAction()))) return;
        String diveId = intent.getStringExtra("diveId");
        if (diveId == null || !prefs(context).contains("call:" + diveId)) return;
        boolean answer = "doop.answer".equals(intent.getAction());
        // A second answer tap for a call already being answered is ignored, so the pending action
        // and timeout are not recorded twice.
        if (answer && diveId.equals(context.getSharedPreferences(PREFS, 0).getString("answer", ""))) return;
        storePendingAction(context, diveId, answer ? "answer" : "open");
        if (answer) {
            context.getSharedPreferences(PREFS, 0).edit().putString("answer", diveId).apply();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(diveId, CALL_NOTIFICATION_REQUEST);
            mainHandler.postDelayed(new CallTimeoutTask(1, context, diveId), 40_000);
        }
        // With the action cleared, a later pass over the same Intent stops at the first check.
        intent.setAction(null);
        intent.setData(null);
    }

    /**
     * Applies a server state to a known call: CONNECTED sets "connected:", clears "answer" and
     * activates the Telecom connection; RINGING changes nothing; any other state, null included,
     * ends the call.
     */
    public static void onCallStateChanged(Context context, String diveId, String state) {
        if (diveId == null || !prefs(context).contains("call:" + diveId)) return;
        if ("CONNECTED".equals(state)) {
            context.getSharedPreferences(PREFS, 0)
                    .edit()
                    .remove("answer")
                    .putBoolean("connected:" + diveId, true)
                    .apply();
            Connection connection = (Connection) connections.get(diveId);
            if (connection != null) connection.setActive();
            return;
        }
        if ("ACTIVE".equals(state)) {
            String intendedAnswer = context.getSharedPreferences(PREFS, 0).getString("answer", "");
            boolean connected = context.getSharedPreferences(PREFS, 0).getBoolean("connected:" + diveId, false);
            // ACTIVE keeps the call only when this device answered or connected it; for example
            // "answer" holding another id with no "connected:" flag ends it.
            if (!diveId.equals(intendedAnswer) && !connected) {
                endCall(context, diveId);
            }
            return;
        }
        if ("RINGING".equals(state)) return;
        endCall(context, diveId);
    }

    /**
     * Tears a call down in order: drops its pending avatar callback, clears "pending" only when it
     * is this call's answer, stops media, disconnects any Telecom connection with a REMOTE cause,
     * removes its "call:", "connected:" and matching "answer" keys, then cancels its notification.
     * Map and preference removals do nothing when the entry is absent.
     */
    public static void endCall(Context context, String diveId) {
        if (diveId == null) return;
        CallAvatarCache.pendingCallbacks.remove(diveId);
        try {
            // A missing "pending" parses as an empty object, whose optString values are empty and
            // match no diveId.
            JSONObject pending = new JSONObject(prefs(context).getString("pending", "{}"));
            if (diveId.equals(pending.optString("diveId")) && "answer".equals(pending.optString("action"))) {
                context.getSharedPreferences(PREFS, 0).edit().remove("pending").apply();
            }
        } catch (Exception ignored) {
            // A malformed pending action must not prevent call cleanup.
        }
        DoopDiveMediaPlugin.stopCall(diveId);
        Connection connection = (Connection) connections.remove(diveId);
        if (connection != null) {
            connection.setDisconnected(new DisconnectCause(DisconnectCause.REMOTE));
            connection.destroy();
        }
        prefs(context).edit().remove("call:" + diveId).remove("connected:" + diveId).apply();
        if (diveId.equals(context.getSharedPreferences(PREFS, 0).getString("answer", ""))) {
            context.getSharedPreferences(PREFS, 0).edit().remove("answer").apply();
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(diveId, CALL_NOTIFICATION_REQUEST);
    }

    /**
     * Copies the stored call payload, adds a fresh random id and the action, and overwrites the
     * single "pending" slot, so only the latest action survives; nothing is written when the
     * stored JSON lacks a diveId field.
     */
    public static void storePendingAction(Context context, String diveId, String action) {
        try {
            JSONObject call = new JSONObject(prefs(context).getString("call:" + diveId, "{}"));
            if (call.has("diveId")) {
                call.put("id", UUID.randomUUID().toString());
                call.put("action", action);
                context.getSharedPreferences(PREFS, 0).edit().putString("pending", call.toString()).apply();
            }
        } catch (Exception ignored) {
            // Malformed stored call data is ignored.
        }
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }
}
