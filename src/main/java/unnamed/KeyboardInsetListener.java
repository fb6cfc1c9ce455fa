/*
 * Turns a raw keyboard height in pixels into keyboard state for a Capacitor web view. It reads the
 * root view's insets, treats small heights as no keyboard, and detects show or hide against the
 * activity's recorded edge height. It fires will-events before publishing the state through the
 * activity and did-events after. The one-element arrays are shared with the creator: disabled
 * stops the handling, and maxHeightDp keeps the tallest web view height seen, in dp.
 */
package unnamed;

import android.view.View;

import java.util.function.IntConsumer;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.getcapacitor.Bridge;

import live.doop.app.DoopKeyboardPlugin;
import live.doop.app.MainActivity;

public final class KeyboardInsetListener implements IntConsumer {
    public final MainActivity activity;
    public final View view;
    public final boolean[] disabled;
    public final int[] maxHeightDp;
    public final Bridge binding;

    @Override
    public final void accept(int rawKeyboard) {
        WindowInsetsCompat fresh = ViewCompat.getRootWindowInsets(this.view);
        if (fresh == null) return;
        WindowInsetsCompat insets = fresh;
        if (this.disabled[0]) return;

        MainActivity activity = this.activity;
        float dp = activity.getResources().getDisplayMetrics().density;

        // This bottom inset ignores visibility, so it does not shrink when the matching bars are
        // hidden.
        int bottomStable = insets.getInsetsIgnoringVisibility(2 | 128).bottom;
        int snapHeight = Math.round(64f * dp);

        // Heights up to the stable bottom inset plus 64dp are not treated as a keyboard.
        int keyboardHeight;
        // For example, at density 2 with a stable bottom of 48px, snapHeight is 128, so any raw
        // height up to 176px becomes 0.
        if (rawKeyboard <= bottomStable + snapHeight) {
            keyboardHeight = 0;
        } else {
            keyboardHeight = rawKeyboard;
        }

        activity.lastKeyboardHeight = keyboardHeight;
        int imeHeight = insets.getInsets(8).bottom;
        // When the inset query reports nothing, the filtered raw height stands in, so a keyboard
        // is still detected.
        if (imeHeight <= 0) imeHeight = activity.lastKeyboardHeight;
        int kbInsetBottom = Math.max(0, imeHeight);

        boolean wasVisible = activity.keyboardEdgeHeight > 0;
        boolean isVisible = kbInsetBottom > 0;

        if (wasVisible != isVisible) {
            String eventName = isVisible ? "keyboardWillShow" : "keyboardWillHide";
            DoopKeyboardPlugin kp = activity.keyboardPlugin;
            if (kp != null) {
                // Heights are sent in dp: 600px at density 2.5 gives 240.
                kp.dispatch(eventName, Math.round((float) kbInsetBottom / dp));
            }
        }

        int cw = this.maxHeightDp[0];
        int chatW = this.binding.getWebView().getHeight();
        // The stored value only grows. For example, a stored 700 and a 1600px web view at density
        // 2 gives 800.
        this.maxHeightDp[0] = Math.max(cw, Math.round((float) chatW / dp));

        activity.publishKeyboardState(this.binding, fresh, false, this.maxHeightDp[0], kbInsetBottom);

        if (wasVisible != isVisible) {
            DoopKeyboardPlugin kp2 = activity.keyboardPlugin;
            if (kp2 != null) {
                String eventName2 = isVisible ? "keyboardDidShow" : "keyboardDidHide";
                kp2.dispatch(eventName2, Math.round((float) kbInsetBottom / dp));
            }
        }
    }

    public KeyboardInsetListener(Bridge binding, View view, MainActivity activity, int[] maxHeightDp, boolean[] disabled) {
        this.activity = activity;
        this.view = view;
        this.disabled = disabled;
        this.maxHeightDp = maxHeightDp;
        this.binding = binding;
    }
}
