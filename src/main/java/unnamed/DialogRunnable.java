package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;

import com.getcapacitor.Logger;

/**
 * The delayed end of an auto-hiding splash dialog (kind 3): dismisses the dialog unless its
 * activity is going away, marks it hidden, then tells the listener. launchSplash marks the splash
 * shown at app launch.
 */
public final class DialogRunnable implements Runnable {
    public final int kind;
    public final DialogHost host;
    public final ContextWrapper activity;
    public final DialogListener listener;
    public final boolean launchSplash;

    public DialogRunnable(int kind, DialogHost host, ContextWrapper activity, DialogListener listener, boolean launchSplash) {
        this.kind = kind;
        this.host = host;
        this.activity = activity;
        this.listener = listener;
        this.launchSplash = launchSplash;
    }

    @Override
    public void run() {
        if (launchSplash && host.isVisible) {
            Logger.debug("SplashScreen was automatically hidden after the launch timeout.");
        }
        if (host.dialog != null && host.dialog.isShowing()) {
            boolean closing = activity instanceof Activity && (((Activity) activity).isFinishing() || ((Activity) activity).isDestroyed());
            if (!closing) host.dialog.dismiss();
            host.dialog = null;
            host.isVisible = false;
        }
        if (listener != null) listener.complete();
    }
}
