/*
 * Handles MainActivity's activity results by telling the app-lock controller whether the
 * device-credential check succeeded.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import live.doop.app.MainActivity;

/**
 * Activity results of MainActivity (kind 26): the device-credential screen's answer ends the app
 * lock's authentication attempt.
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final MainActivity activity;

    public ResultHandler(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The controller is read when the result arrives, and when it is null the result is
        // dropped.
        AppLockController controller = this.activity.notificationManager;
        if (controller != null) {
            // Only RESULT_OK counts as success; a cancelled screen or any other code reports
            // failure.
            controller.onAuthResult(result.getResultCode() == Activity.RESULT_OK);
        }
    }
}
