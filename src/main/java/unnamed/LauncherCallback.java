package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import java.util.function.Consumer;

/**
 * Starts an intent through an activity-result launcher (kind 1: the app lock's device-credential
 * screen).
 */
public final class LauncherCallback implements Consumer<Intent> {
    public final int kind;
    public final ActivityResultLauncher<Intent> launcher;

    public LauncherCallback(int kind, ActivityResultLauncher<Intent> launcher) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final void accept(Intent intent) {
        this.launcher.launch(intent);
    }
}
