package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import live.doop.app.MainActivity;

/**
 * MainActivity's buttons. 0: "Try again" without a WebView starts the activity over; 1: "Try
 * again" on the connection screen; 2: opens the app's settings.
 */
public final class ClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.recreate();
                return;
            case 1:
                this.activity.reloadIfReady();
                return;
            default:
                this.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", this.activity.getPackageName(), null)));
        }
    }
}
