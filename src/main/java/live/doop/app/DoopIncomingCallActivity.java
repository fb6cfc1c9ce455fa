/*
 * Shows an incoming call full screen, over the lock screen, for the call id in the intent's
 * "diveId" extra. showCall reads the stored call record from SharedPreferences, builds the caller
 * name, avatar and Decline/Answer buttons in code, and finishes if the record is missing or
 * unreadable. While resumed, the activity claims IncomingCallNotifier.activeCallId, cancels the
 * call's notification and plays a ringtone. onStop stops the ringtone and, if the call is still
 * pending, posts the notification again. unlockAndContinue dismisses the keyguard before running
 * its follow-up task.
 */
package live.doop.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.MediaUtils;
import unnamed.IncomingCallTask;
import unnamed.CallActionClickListener;
import androidx.core.view.ViewCompat;
import unnamed.KeyguardDismissHandler;
import unnamed.CallAvatarCache;
import unnamed.AvatarLoadCallback;
import unnamed.TaskRunnable;
import unnamed.IncomingCallNotifier;
import unnamed.ConfigurableFactory;

/** Full-screen incoming call screen, shown over the lock screen. */
public final class DoopIncomingCallActivity extends Activity {
    public static final int callState;
    /**
     * Removed from IncomingCallNotifier.mainHandler whenever a new call is shown and when the
     * activity is destroyed.
     */
    public final TaskRunnable timeoutTask = new TaskRunnable(4, this);
    public Ringtone ringtone;
    public String callId;
    /**
     * Expiry in epoch milliseconds, parsed from the record's expiresAt; onStop restores the
     * notification only before this time.
     */
    public long expiresAtMillis;
    public boolean answered;
    /**
     * Set while a keyguard dismissal request is in flight so unlockAndContinue doesn't issue
     * another one.
     */
    public boolean keyguardDismissPending;

    static {
        callState = 0;
    }

    /**
     * Returns at once if a dismissal is already pending, the call was answered or the activity is
     * finishing. On API 26 and up with a locked keyguard, it requests dismissal and hands the
     * follow-up task to the dismiss handler; otherwise it adds the older dismiss-keyguard window
     * flag when locked and runs the task immediately.
     */
    public static void unlockAndContinue(DoopIncomingCallActivity activity) {
        if (activity.keyguardDismissPending || activity.answered || activity.isFinishing()) return;
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(KEYGUARD_SERVICE);
        IncomingCallTask task = new IncomingCallTask(activity, 2);
        if (Build.VERSION.SDK_INT >= 26 && keyguard != null && keyguard.isKeyguardLocked()) {
            activity.keyguardDismissPending = true;
            keyguard.requestDismissKeyguard(activity, new KeyguardDismissHandler(activity, task));
            return;
        }
        if (keyguard != null && keyguard.isKeyguardLocked())
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        task.run();
    }

    @Override public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        MediaUtils.applyConfiguration(this, getResources().getConfiguration());
        // API 27 added activity methods for showing over the lock screen and turning the screen
        // on; older versions use the window flags instead.
        if (Build.VERSION.SDK_INT >= 27) { setShowWhenLocked(true); setTurnScreenOn(true); }
        else getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        showCall(getIntent());
    }

    @Override public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the call now shown, and
        // showCall rebuilds the whole screen for it.
        setIntent(intent);
        showCall(intent);
    }

    public final void showCall(Intent intent) {
        // Cancels any timeout left from an earlier call before the id changes.
        IncomingCallNotifier.mainHandler.removeCallbacks(timeoutTask);
        callId = intent.getStringExtra("diveId");
        // Only an id with a stored "call:<id>" record is shown; any other id closes the screen.
        if (callId == null || !getSharedPreferences("doop-native-calls", MODE_PRIVATE)
            .contains("call:" + callId)) { finish(); return; }
        String callerName;
        try {
            JSONObject call = new JSONObject(getSharedPreferences("doop-native-calls", MODE_PRIVATE)
                .getString("call:" + callId, "{}"));
            callerName = call.optString("callerName", "Nimbus Chat");
            // The expiry must match this exact UTC pattern with milliseconds and a literal Z; a
            // value without the millisecond part fails to parse and, like a missing field or
            // malformed JSON, finishes the activity.
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            expiresAtMillis = format.parse(call.getString("expiresAt")).getTime();
        } catch (Exception e) { finish(); return; }

        // fillViewport stretches root to at least the screen height, so the weighted identity
        // column has free space to fill.
        ScrollView scroll = new ScrollView(this); scroll.setFillViewport(true);
        scroll.setBackground(new android.graphics.drawable.GradientDrawable(
            android.graphics.drawable.GradientDrawable.Orientation.TL_BR,
            new int[] { 0xff212530, 0xff343044 }));
        if (Build.VERSION.SDK_INT >= 35) ViewCompat.setOnApplyWindowInsetsListener(scroll, new ConfigurableFactory(9));
        LinearLayout root = new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER); root.setPadding(dp(24), dp(48), dp(24), dp(48));
        scroll.addView(root, new FrameLayout.LayoutParams(-1, -2));

        // Weighted identity column takes the space left above the action buttons.
        LinearLayout identity = new LinearLayout(this); identity.setOrientation(LinearLayout.VERTICAL);
        identity.setGravity(Gravity.CENTER);
        FrameLayout avatarBox = new FrameLayout(this);
        android.graphics.drawable.GradientDrawable avatarShape = new android.graphics.drawable.GradientDrawable();
        avatarShape.setColor(0xff45444f); avatarShape.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        avatarBox.setBackground(avatarShape); avatarBox.setClipToOutline(true);
        // The initial letter sits under the image view and shows until an avatar is drawn over it;
        // uppercasing uses the root locale so it doesn't depend on the device language, and an
        // empty name shows a fixed letter.
        avatarBox.addView(createLabel(48, callerName.isEmpty() ? "D" : callerName.substring(0, 1).toUpperCase(java.util.Locale.ROOT)),
            new FrameLayout.LayoutParams(-1, -1));
        ImageView avatar = new ImageView(this); avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarBox.addView(avatar, new FrameLayout.LayoutParams(-1, -1));
        identity.addView(avatarBox, new LinearLayout.LayoutParams(dp(144), dp(144)));
        // The avatar is requested for this call id, and the callback receives the same id along
        // with the image view to fill.
        CallAvatarCache.loadAvatar(this, callId, new AvatarLoadCallback(this, callId, avatar, 1));
        TextView name = createLabel(28, callerName); name.setTypeface(null, Typeface.BOLD);
        name.setPadding(dp(12), dp(24), dp(12), dp(4)); identity.addView(name);
        TextView subtitle = createLabel(16, "Incoming Nimbus Chat call"); subtitle.setTextColor(0xffd3d3dc);
        identity.addView(subtitle);
        TextView trust = createLabel(12, "End-to-end encrypted"); trust.setTextColor(0xffaaaab8);
        identity.addView(trust);
        root.addView(identity, new LinearLayout.LayoutParams(-1, 0, 1f));

        LinearLayout actions = new LinearLayout(this); actions.setGravity(Gravity.CENTER);
        // Decline and Answer wrap IncomingCallTask with different codes from the one
        // unlockAndContinue builds.
        actions.addView(createActionButton("Decline", 0xffce3434, new IncomingCallTask(this, 0)));
        actions.addView(createActionButton("Answer", 0xff178860, new IncomingCallTask(this, 1)));
        root.addView(actions);
        setContentView(scroll);
        // The timeout task runs only after the content view is set for this call.
        timeoutTask.run();
    }

    @Override public final void onResume() {
        super.onResume();
        // Nothing happens if the activity is finishing or no call was shown; otherwise this call
        // becomes the active one and its notification, tagged with the call id and id 42, is
        // cancelled.
        if (isFinishing() || callId == null) return;
        IncomingCallNotifier.activeCallId = callId;
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(callId, 42);
        // An earlier ringtone is stopped before a new one is created, so resuming twice never
        // leaves two playing.
        if (ringtone != null) { ringtone.stop(); ringtone = null; }
        try {
            ringtone = RingtoneManager.getRingtone(this,
                android.net.Uri.parse("android.resource://" + getPackageName() + "/raw/doop_call"));
            if (ringtone != null) {
                ringtone.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
                // Looping exists only from API 28; on earlier versions the sound plays once.
                if (Build.VERSION.SDK_INT >= 28) ringtone.setLooping(true);
                ringtone.play();
            }
        } catch (Exception e) { Log.w("DoopCalls", "Call ringtone unavailable", e); }
    }

    @Override public final void onDestroy() {
        IncomingCallNotifier.mainHandler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    @Override public final void onStop() {
        if (ringtone != null) { ringtone.stop(); ringtone = null; }
        // Only the activity that still owns activeCallId gives it up and may restore the
        // notification.
        if (callId != null && callId.equals(IncomingCallNotifier.activeCallId)) {
            IncomingCallNotifier.activeCallId = null;
            // The notification comes back only if the call is unanswered, not yet expired, still
            // stored, not the id saved under "answer" and not marked connected; for example, an
            // expired call leaves no notification.
            boolean retainNotification = !answered &&
                System.currentTimeMillis() < expiresAtMillis &&
                getSharedPreferences("doop-native-calls", MODE_PRIVATE)
                    .contains("call:" + callId) &&
                !callId.equals(getSharedPreferences("doop-native-calls", MODE_PRIVATE)
                    .getString("answer", "")) &&
                !getSharedPreferences("doop-native-calls", MODE_PRIVATE)
                    .getBoolean("connected:" + callId, false);
            if (retainNotification) try {
                JSONObject call = new JSONObject(getSharedPreferences("doop-native-calls", MODE_PRIVATE)
                    .getString("call:" + callId, "{}"));
                // Each record field is passed on as a string through optString, so nested values
                // arrive as their JSON text.
                HashMap values = new HashMap<String, String>();
                for (java.util.Iterator keys = call.keys(); keys.hasNext();) {
                    String key = (String) keys.next(); values.put(key, call.optString(key));
                }
                IncomingCallNotifier.showIncomingCall(this, callId, values);
            } catch (Exception e) { Log.w("DoopCalls", "Call notification restore failed", e); }
        }
        super.onStop();
    }

    /**
     * Scales by display density and rounds to whole pixels, e.g. 24 dp at density 2.75 gives 66
     * px.
     */
    public final int dp(int v) { return Math.round(v * getResources().getDisplayMetrics().density); }

    public final TextView createLabel(int sp, String text) {
        TextView view = new TextView(this); view.setText(text); view.setTextSize(sp);
        view.setTextColor(0xffffffff); view.setGravity(Gravity.CENTER); view.setPadding(dp(12), dp(12), dp(12), dp(12));
        return view;
    }

    public final LinearLayout createActionButton(String text, int color, final Runnable action) {
        LinearLayout wrapper = new LinearLayout(this); wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setGravity(Gravity.CENTER); wrapper.setPadding(dp(20), dp(12), dp(20), dp(12));
        Button button = new Button(this); button.setText(text); button.setTextColor(0xffffffff);
        button.setAllCaps(false); button.setContentDescription(text + " Nimbus Chat call");
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        // A 40 dp corner radius on a 72 dp tall button fully rounds both ends into a pill.
        shape.setColor(color); shape.setCornerRadius(dp(40)); button.setBackground(shape);
        // The click listener receives the label, the button itself and the action to run.
        button.setOnClickListener(new CallActionClickListener(this, text, button, action));
        wrapper.addView(button, new LinearLayout.LayoutParams(dp(120), dp(72)));
        return wrapper;
    }

}
