/*
 * Click handler for an incoming-call button. A click on Answer is ignored while keyguard dismissal
 * is pending or the call is already answered. Any other click gives haptic feedback and then runs
 * the supplied callback.
 */
package unnamed;

import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

import live.doop.app.DoopIncomingCallActivity;

public final class CallActionClickListener implements View.OnClickListener {
    public final String action;
    public final Button button;
    public final DoopIncomingCallActivity activity;
    public final Runnable afterClick;

    public CallActionClickListener(final DoopIncomingCallActivity activity, final String action,
                                   final Button button, final Runnable afterClick) {
        this.activity = activity;
        this.action = action;
        this.button = button;
        this.afterClick = afterClick;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        final int mode = DoopIncomingCallActivity.callState;
        final String action = this.action;
        // This guard stops a second Answer tap from running afterClick again.
        if ("Answer".equals(action) && (activity.keyguardDismissPending || activity.answered)) {
            return;
        }
        // API 30 and later use a different feedback value for Answer than for other actions; older
        // versions use VIRTUAL_KEY for both.
        view.performHapticFeedback((Build.VERSION.SDK_INT >= 30) ? ("Answer".equals(action) ? 16 : 17) : HapticFeedbackConstants.VIRTUAL_KEY);
        // Only non-Answer buttons are disabled here, so they fire at most once. Answer relies on
        // the guard above instead.
        if (!"Answer".equals(action)) {
            this.button.setEnabled(false);
        }
        this.afterClick.run();
    }
}
