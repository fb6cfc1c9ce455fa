/*
 * Capacitor plugin "DoopNativeCall" that connects the web layer's call handling to the stored call
 * state in IncomingCallNotifier.prefs, Android Telecom and the incoming-call screen. Most plugin
 * methods hop to the UI thread and run a matching private method, which the static run and handle
 * wrappers also expose. Stored keys include "call:<diveId>" for each known call, "pending" for a
 * JSON action, "account" and "enabled". The resumed instance registers itself in a static weak
 * reference and clears it on pause, so showForeground only opens DoopIncomingCallActivity while
 * the plugin's activity is in front. openIncoming guards each launch with expiry, answered and
 * connected checks, and uses opening to avoid starting the same screen twice.
 */
package live.doop.app;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.IncomingCallNotifier;
import unnamed.JSObject;
import unnamed.Plugin;
import com.getcapacitor.PluginCall;

@CapacitorPlugin(name = "DoopNativeCall")
public class DoopNativeCallPlugin extends Plugin {
	static final String PREFS = "doop-native-calls";
	/**
	 * Weak, so the static holder does not keep a paused plugin alive.
	 */
	private static WeakReference<DoopNativeCallPlugin> foreground = new WeakReference<>(null);

	/**
	 * True between resume and pause; openIncoming refuses to act while it is false.
	 */
	private boolean resumed;
	/**
	 * Holds the diveId whose incoming screen was last started; reset on each resume so the screen
	 * can open again.
	 */
	private String opening;

	@PluginMethod public void configure(PluginCall call) { getActivity().runOnUiThread(() -> configureNow(call)); }
	@PluginMethod public void presentIncoming(PluginCall call) {
		com.getcapacitor.JSObject data = call.getObject("call", null);
		getActivity().runOnUiThread(() -> presentIncomingNow(data, call));
	}
	@PluginMethod public void getPendingAction(PluginCall call) {
		JSObject result = new JSObject();
		// The inCall value is true when any stored key starts with "call:".
		result.i("inCall", IncomingCallNotifier.prefs(getContext()).getAll().keySet().stream().anyMatch(k -> k.startsWith("call:")));
		// Reported as locked when MainActivity has no notificationManager or its isLockEnabled
		// returns true.
		result.i("locked", ((MainActivity) getActivity()).notificationManager == null || ((MainActivity) getActivity()).notificationManager.isLockEnabled());
		// A missing or unparseable "pending" entry yields an empty action object instead of
		// failing the call.
		try { result.f(new org.json.JSONObject(IncomingCallNotifier.prefs(getContext()).getString("pending", "{}")), "action"); }
		catch (Exception e) { result.f(new org.json.JSONObject(), "action"); }
		call.resolve(result);
	}
	@PluginMethod public void acknowledge(PluginCall call) {
		// "pending" is removed only when its id matches the given id; a missing id never matches,
		// and parse errors leave the entry in place, so the call always resolves.
		try { if (new org.json.JSONObject(IncomingCallNotifier.prefs(getContext()).getString("pending", "{}")).optString("id").equals(call.getString("id", null))) IncomingCallNotifier.prefs(getContext()).edit().remove("pending").apply(); }
		catch (Exception ignored) {}
		call.resolve();
	}
	@PluginMethod public void answer(PluginCall call) {
		String diveId = call.getString("diveId", null);
		getActivity().runOnUiThread(() -> answerNow(diveId, call));
	}
	@PluginMethod public void getVoipToken(PluginCall call) {
		JSObject result = new JSObject();
		// Always reports not configured with an empty token.
		result.i("configured", false);
		result.h("token", "");
		call.resolve(result);
	}
	@PluginMethod public void updateState(PluginCall call) { getActivity().runOnUiThread(() -> updateStateNow(call)); }

	@Override public void load() {
		android.util.Log.i("DoopCalls", "native call plugin loaded");
		IncomingCallNotifier.handleNotificationAction(getContext(), getActivity().getIntent());
	}
	@Override public void handleOnResume() {
		resumed = true;
		opening = null;
		foreground = new WeakReference<>(this);
		// Tries each stored call in the map's iteration order and stops at the first one that
		// opens, so at most one screen is started.
		for (String key : IncomingCallNotifier.prefs(getContext()).getAll().keySet()) if (key.startsWith("call:") && openIncoming(key.substring(5))) break;
	}
	/**
	 * Clears the reference only if it still points here, so a newer instance's registration
	 * survives.
	 */
	@Override public void handleOnPause() { resumed = false; if (foreground.get() == this) foreground.clear(); }
	@Override public void handleOnNewIntent(Intent intent) {
		IncomingCallNotifier.handleNotificationAction(getContext(), intent);
		notifyListeners("action", new JSObject(), true);
	}

	private void presentIncomingNow(com.getcapacitor.JSObject callData, PluginCall plugin) {
		HashMap<String, String> limited = new HashMap<>();
		// Every value is copied as a string via optString; a null call object gives an empty map.
		if (callData != null) for (java.util.Iterator<String> keys = callData.keys(); keys.hasNext(); ) {
			String key = keys.next();
			limited.put(key, callData.optString(key));
		}
		// The notifier sees the event before the stored "call:" entry is checked below.
		IncomingCallNotifier.onCallEvent(getContext(), limited);
		boolean handled = resumed ? openIncoming((String) limited.get("diveId")) : false;
		if (!resumed) {
			Context context = getContext();
			String diveId = (String) limited.get("diveId");
			// While paused, handled first requires a stored entry for this diveId.
			handled = diveId != null && IncomingCallNotifier.prefs(context).contains("call:" + diveId);
			// For example, diveId "d1" with a stored entry that is not active, answered or
			// connected counts as handled only if a notification with tag "d1" and id 42 is
			// active.
			if (handled && !diveId.equals(IncomingCallNotifier.activeCallId)
					&& !diveId.equals(context.getSharedPreferences(DoopNativeCallPlugin.PREFS, Context.MODE_PRIVATE).getString("answer", ""))
					&& !context.getSharedPreferences(DoopNativeCallPlugin.PREFS, Context.MODE_PRIVATE).getBoolean("connected:" + diveId, false)) {
				// Only still handled while its incoming call notification is showing.
				boolean shown = false;
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				for (android.service.notification.StatusBarNotification notice : manager.getActiveNotifications()) shown |= diveId.equals(notice.getTag()) && notice.getId() == 42;
				handled = shown;
			}
		}
		JSObject result = new JSObject();
		result.i("handled", handled);
		// restricted is the inverse of canPostCallNotifications.
		result.i("restricted", !IncomingCallNotifier.canPostCallNotifications(getContext()));
		plugin.resolve(result);
	}

	private void answerNow(String diveId, PluginCall plugin) {
		// Only a call with a stored entry is answered; its "doop.answer" intent goes through the
		// same path as a notification action.
		boolean handled = diveId != null && IncomingCallNotifier.prefs(getContext()).contains("call:" + diveId);
		if (handled) {
			Intent action = new Intent(getContext(), MainActivity.class)
					.setAction("doop.answer")
					.putExtra("diveId", diveId);
			IncomingCallNotifier.handleNotificationAction(getContext(), action);
			notifyListeners("action", new JSObject(), true);
		}
		JSObject result = new JSObject();
		result.i("handled", handled);
		plugin.resolve(result);
	}

	private void configureNow(PluginCall plugin) {
		// Only an explicit true enables; a missing or false value disables.
		boolean enabled = Boolean.TRUE.equals(plugin.getBoolean("enabled", null));
		Context context = getContext();
		String accountId = plugin.getString("accountId", null);
		HashMap remoteData = IncomingCallNotifier.connections;
		android.util.Log.i("DoopCalls", "configure enabled=" + enabled + " accountPresent=" + (accountId != null));
		SharedPreferences preferences = IncomingCallNotifier.prefs(context);
		// Both account checks compare with the stored "account" before it is overwritten below, so
		// their order relative to the write matters.
		if (!java.util.Objects.equals(accountId, preferences.getString("account", null))) {
			if (DoopOpenDivePlugin.active != null) {
				DoopOpenDivePlugin.active.endForAccountChange();
			}
		}
		// An account change or disabling ends active media, ends every stored call and drops any
		// pending action.
		if (!java.util.Objects.equals(accountId, preferences.getString("account", null)) || !enabled) {
			DoopDiveMediaPlugin.endActive();
			for (String key : preferences.getAll().keySet()) if (key.startsWith("call:")) IncomingCallNotifier.endCall(context, key.substring(5));
			preferences.edit().remove("pending").apply();
		}
		preferences.edit().putString("account", accountId).putBoolean("enabled", enabled).apply();
		// The self-managed phone account is registered only on API 26 and newer while enabled; a
		// SecurityException is ignored so configure still resolves.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && enabled) {
			try { ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).registerPhoneAccount(PhoneAccount.builder(new PhoneAccountHandle(
					new ComponentName(context, DoopConnectionService.class), "doop-calls"), "Do Social")
					.setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED).build()); } catch (SecurityException ignored) {}
		}
		if (enabled) {
			// Media preparation runs on its own thread so the UI thread is not blocked.
			new Thread(() -> prepareMediaNow(), "DoopCallWarmup").start();
		}
		plugin.resolve();
	}

	private void prepareMediaNow() {
		try {
			DoopDiveMediaPlugin.prepare(getContext());
		} catch (RuntimeException | LinkageError ignored) {
			// Warmup failures are only logged.
			android.util.Log.w("DoopCalls", "Native call preparation failed", ignored);
		}
	}

	private void updateStateNow(PluginCall plugin) {
		IncomingCallNotifier.onCallStateChanged(getContext(), plugin.getString("diveId", null), plugin.getString("state", null));
		plugin.resolve();
	}

	/**
	 * Static so code without a plugin instance can request the screen; the work runs on the main
	 * handler.
	 */
	public static void showForeground(String diveId) { IncomingCallNotifier.mainHandler.post(() -> showForegroundNow(diveId)); }

	private boolean openIncoming(String diveId) {
		if (!resumed || diveId == null || !IncomingCallNotifier.canPostCallNotifications(getContext())) return false;
		SharedPreferences preferences = IncomingCallNotifier.prefs(getContext());
		// A call that is unknown, already answered or already connected is never opened.
		if (!preferences.contains("call:" + diveId)
				|| diveId.equals(preferences.getString("answer", ""))
				|| preferences.getBoolean("connected:" + diveId, false)) return false;
		// A repeat request for the screen already being opened reports success without a second
		// launch.
		if (diveId.equals(opening)) return true;
		try {
			org.json.JSONObject call = new org.json.JSONObject(preferences.getString("call:" + diveId, "{}"));
			// expiresAt must be UTC with milliseconds and a literal Z; a missing or differently
			// formatted value throws and returns false.
			java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
			formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
			// A call whose expiry is at or before now is not shown.
			if (formatter.parse(call.getString("expiresAt")).getTime() <= System.currentTimeMillis()) return false;
			getActivity().startActivity(new Intent(getActivity(), DoopIncomingCallActivity.class).putExtra("diveId", diveId).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			// Set only after startActivity succeeds, so a failed launch can be retried.
			opening = diveId;
			return true;
		} catch (Exception unavailable) {
			android.util.Log.w("DoopCalls", "Incoming answer screen could not open", unavailable);
			return false;
		}
	}

	/**
	 * With no resumed plugin the request is dropped.
	 */
	private static void showForegroundNow(String diveId) { DoopNativeCallPlugin plugin = foreground.get(); if (plugin != null) plugin.openIncoming(diveId); }

	/** UI-thread bodies of the plugin methods, as the shared runnables call them. */
	public static void runConfigure(DoopNativeCallPlugin plugin, PluginCall call) { plugin.configureNow(call); }
	public static void runUpdateState(DoopNativeCallPlugin plugin, PluginCall call) { plugin.updateStateNow(call); }
	public static void handleCallData(DoopNativeCallPlugin plugin, com.getcapacitor.JSObject callData, PluginCall call) { plugin.presentIncomingNow(callData, call); }
	public static void handleCallValue(DoopNativeCallPlugin plugin, String diveId, PluginCall call) { plugin.answerNow(diveId, call); }
}
