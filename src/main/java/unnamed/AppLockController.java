/*
 * Covers the app with a full-screen lock overlay and unlocks it through a biometric prompt or,
 * when biometrics can't be used, the system device-credential screen. The constructor reads the
 * "enabled" preference and shows the overlay at once when it is set. The overlay's button calls
 * authenticate, which sets authInProgress and stores the caller's callback. Every failure path in
 * this class ends in onAuthResult, which clears the in-progress flag, hides the overlay on success
 * and hands the result to the stored callback. While the overlay is visible, isBlocking reports
 * true so playback can wait.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.Executor;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import java.util.function.Consumer;

import live.doop.app.MainActivity;
import live.doop.app.R;

@SuppressWarnings("deprecation")
public final class AppLockController implements PlaybackBlocker {
    public final MainActivity activity;
    public final SharedPreferences prefs;
    /**
     * Handed the device-credential Intent in launchDeviceCredential; if its accept throws a
     * RuntimeException, the attempt is reported as failed.
     */
    public final LauncherCallback credentialLauncher;
    /**
     * Built once in the constructor with an AuthCallback bound to this controller, and reused by
     * every authenticate call.
     */
    public final BiometricPrompt biometricPrompt;

    /**
     * Created lazily by the first showOverlay and kept afterwards; hideOverlay only sets it to
     * GONE, so isBlocking follows its visibility.
     */
    public FrameLayout overlayView;
    /**
     * Null until the overlay is first built, which is why onAuthResult checks it before writing
     * the locked message.
     */
    public TextView statusText;

    /**
     * authenticate does nothing while this is false, and onAuthResult hides the overlay only when
     * it is true.
     */
    public boolean locked;
    /**
     * Set after a successful result and not cleared in this class, so isLockEnabled stays false
     * for the rest of this instance's life.
     */
    public boolean unlocked;
    /**
     * Guards against overlapping attempts: set by authenticate and cleared only in onAuthResult,
     * so each started attempt must end there or later calls are ignored.
     */
    public boolean authInProgress;

    /**
     * Callback of the running attempt, null when the overlay button starts it; onAuthResult takes
     * and clears it before calling it, so an authenticate from inside the callback starts fresh.
     */
    public Consumer resultCallback;

    public AppLockController(MainActivity activity, LauncherCallback credentialLauncher) {
        this.authInProgress = false;
        this.locked = false;
        this.unlocked = false;
        this.activity = activity;
        this.credentialLauncher = credentialLauncher;
        // Private preferences file; only the boolean "enabled" is read from it here.
        this.prefs = activity.getSharedPreferences("doop-app-security", Context.MODE_PRIVATE);

        // From API 28 the executor is the activity's main executor. Below that, callbacks are posted to the
        // activity's main looper through a Handler.
        Executor executor = Build.VERSION.SDK_INT >= 28
                ? ContextCompat.getMainExecutor(activity)
                : new Handler(activity.getMainLooper())::post;

        AuthCallback callback = new AuthCallback(this);

        if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        }

        BiometricPrompt prompt = new BiometricPrompt(activity, executor, callback);

        this.biometricPrompt = prompt;

        // With the lock enabled the overlay goes up during construction, so app content is covered
        // and FLAG_SECURE set before the user authenticates.
        if (prefs.getBoolean("enabled", false)) {
            showOverlay();
        }
    }

    /**
     * Starts one unlock attempt; the early return keeps a second tap from opening a second prompt
     * while one is running.
     */
    public final void authenticate(Consumer callback) {
        if (authInProgress || !locked) {
            return;
        }

        authInProgress = true;
        resultCallback = callback;

        // allowed authenticators for the prompt
        int authFlags;

        // The allowed-authenticator value differs between API levels, and the same value feeds
        // both the capability check and the prompt so the two agree.
        if (Build.VERSION.SDK_INT >= 30) {
            authFlags = 32783;
        } else {
            authFlags = 15;
        }

        BiometricManager biometricManager = BiometricManager.from(activity);

        int status = biometricManager.canAuthenticate(authFlags);

        // Any status other than success means the prompt can't run with these authenticators, so
        // the attempt falls back to the credential screen and authInProgress stays set until that
        // path reports a result.
        if (status != 0) {
            launchDeviceCredential();
            return;
        }

        BiometricPrompt.PromptInfo.Builder promptInfo = new BiometricPrompt.PromptInfo.Builder();
        promptInfo.setTitle("Unlock Acme Connect");
        promptInfo.setSubtitle("Verify it's you on this device");
        promptInfo.setAllowedAuthenticators(authFlags);

        if (Build.VERSION.SDK_INT < 30) {
            promptInfo.setNegativeButtonText("Use device passcode");
        }

        // If authenticate throws, the failure goes through onAuthResult so authInProgress is
        // cleared and the next tap can try again.
        try {
            biometricPrompt.authenticate(promptInfo.build());
        } catch (RuntimeException ex) {
            onAuthResult(false);
        }
    }

    /**
     * The single place an attempt ends; returning early when none is running drops a late or
     * duplicate result instead of firing the callback twice.
     */
    public final void onAuthResult(boolean success) {
        if (!authInProgress) {
            return;
        }

        authInProgress = false;

        Consumer callback = resultCallback;
        resultCallback = null;

        // Success marks the controller unlocked, which turns isLockEnabled false; on failure the
        // overlay stays and, if built, its status line shows the locked message.
        if (success) {
            unlocked = true;
            if (locked) {
                hideOverlay();
            }
        } else if (statusText != null) {
            statusText.setText("Acme Connect is locked. Authenticate to continue.");
        }

        if (callback != null) {
            callback.accept(success);
        }
    }

    /**
     * Can be called repeatedly: the overlay is built only on first use and attached only when it
     * has no parent, so it is never added twice.
     */
    public final void showOverlay() {
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list while locked.
        activity.getWindow()
                .addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);

        if (overlayView == null) {
            overlayView = new FrameLayout(activity);
            overlayView.setBackgroundColor(Color.rgb(24, 25, 27));
            // Clickable and focusable so taps and focus land on the overlay instead of the content
            // beneath it.
            overlayView.setClickable(true);
            overlayView.setFocusable(true);

            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            // These padding values are raw pixels, unlike the margins and sizes below, which are
            // scaled by density.
            card.setPadding(32, 32, 32, 32);

            float density = activity.getResources().getDisplayMetrics().density;

            TextView brand = new TextView(activity);
            brand.setText("ACME");
            brand.setTextSize(14);
            brand.setTextColor(Color.rgb(240, 83, 49));
            brand.setLetterSpacing(0.15F);
            brand.setGravity(Gravity.CENTER);
            brand.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

            LinearLayout.LayoutParams brandParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

            brandParams.bottomMargin = (int) (32 * density);
            card.addView(brand, brandParams);

            ImageView icon = new ImageView(activity);
            icon.setImageResource(R.drawable.ic_app_security);

            // Sizes are dp values times density; at a density of 2.0 the 44 gives an 88-pixel
            // icon.
            int iconSize = (int) (44 * density);

            LinearLayout.LayoutParams iconParams =
                    new LinearLayout.LayoutParams(iconSize, iconSize);

            iconParams.bottomMargin = (int) (20 * density);
            card.addView(icon, iconParams);

            TextView title = new TextView(activity);
            title.setText("Welcome back");
            title.setTextSize(28);
            title.setTextColor(Color.WHITE);
            title.setGravity(Gravity.CENTER);
            title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

            statusText = new TextView(activity);
            statusText.setText("Use biometrics or your device passcode\nto securely open Acme Connect.");
            statusText.setTextSize(15);
            statusText.setTextColor(Color.LTGRAY);
            statusText.setGravity(Gravity.CENTER);

            Button unlockButton = new Button(activity);
            unlockButton.setText("Unlock Acme Connect");
            unlockButton.setTextColor(Color.WHITE);
            unlockButton.setAllCaps(false);

            GradientDrawable bg = new GradientDrawable();

            bg.setColor(Color.rgb(240, 83, 49));
            bg.setCornerRadius(16 * activity.getResources().getDisplayMetrics().density);

            unlockButton.setBackground(bg);
            unlockButton.setPadding(48, 16, 48, 16);
            // No callback is passed, so a result from this path only updates the overlay.
            unlockButton.setOnClickListener(v -> authenticate(null));

            card.addView(title);

            LinearLayout.LayoutParams statusParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

            statusParams.topMargin = (int) (12 * density);
            statusParams.bottomMargin = (int) (24 * density);
            card.addView(statusText, statusParams);

            LinearLayout.LayoutParams buttonParams =
                    new LinearLayout.LayoutParams(
                            (int) (220 * density),
                            (int) (52 * density)
                    );

            card.addView(unlockButton, buttonParams);

            TextView footer = new TextView(activity);
            footer.setText("App security \u00b7 this device only");
            footer.setTextSize(12);
            footer.setTextColor(Color.GRAY);

            LinearLayout.LayoutParams footerParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

            footerParams.topMargin = (int) (16 * density);
            card.addView(footer, footerParams);

            overlayView.addView(
                    card,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
        }

        // Adding to the decor view puts the overlay above the activity content, covering
        // everything the activity draws.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();

        if (overlayView.getParent() == null) {
            root.addView(
                    overlayView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
        }

        overlayView.setVisibility(View.VISIBLE);
        // Keeps it on top even if views were added to the decor view after it.
        overlayView.bringToFront();
        // Hides the web view's subtree from accessibility services so screen readers can't read
        // content behind the overlay.
        activity.getBridge().getWebView().setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        );
    }

    public final void hideOverlay() {
        if (overlayView != null) {
            // The overlay stays attached and only becomes GONE, which makes isBlocking false and
            // lets showOverlay reuse it.
            overlayView.setVisibility(View.GONE);
        }

        // Undoes both window-level changes made by showOverlay.
        activity.getWindow()
                .clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);

        activity.getBridge().getWebView().setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        );
    }

    /** Watch playback waits while the lock overlay covers the app (MainActivity's playbackBlocker). */
    @Override
    public final boolean isBlocking() {
        return overlayView != null && overlayView.getVisibility() == View.VISIBLE;
    }

    public final boolean isLockEnabled() {
        // True only while the preference is on and no attempt has succeeded in this instance.
        return prefs.getBoolean("enabled", false) && !unlocked;
    }

    /**
     * Each way this can fail to hand off an Intent reports failure, so the pending attempt is
     * closed rather than left in progress.
     */
    public final void launchDeviceCredential() {
        KeyguardManager keyguardManager =
                (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager == null) {
            onAuthResult(false);
            return;
        }

        Intent intent =
                keyguardManager.createConfirmDeviceCredentialIntent(
                        "Unlock Acme Connect",
                        "Verify it's you on this device"
                );

        // createConfirmDeviceCredentialIntent returns null when the device has no secure lock
        // screen set up, so there is nothing to confirm against.
        if (intent == null) {
            onAuthResult(false);
            return;
        }

        try {
            credentialLauncher.accept(intent);
        } catch (RuntimeException ex) {
            onAuthResult(false);
        }
    }
}
