package unnamed;

import android.app.KeyguardManager;

import live.doop.app.DoopIncomingCallActivity;

/**
 * Result of the keyguard dismiss the incoming-call screen asks for before answering: once the
 * device is unlocked the answer task runs; an error or a cancel clears the pending flag so Answer
 * can be tapped again.
 */
public final class KeyguardDismissHandler extends KeyguardManager.KeyguardDismissCallback {
    public final DoopIncomingCallActivity activity;
    public final Runnable task;

    public KeyguardDismissHandler(DoopIncomingCallActivity activity, Runnable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onDismissSucceeded() {
        task.run();
    }

    @Override
    public void onDismissError() {
        activity.keyguardDismissPending = false;
    }

    @Override
    public void onDismissCancelled() {
        activity.keyguardDismissPending = false;
    }
}
