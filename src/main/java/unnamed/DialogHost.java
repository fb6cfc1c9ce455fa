package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.getcapacitor.Logger;

/**
 * Peer of @capacitor/splash-screen's SplashScreen, with the state DeferredCall kind 3 (show the
 * splash dialog) and DialogRunnable kind 3 (hide it) share.
 */
public class DialogHost {
    public final Context context;
    public final DialogOptions options;
    public Dialog dialog;
    public boolean isVisible;
    /** The activity content the launch splash's pre-draw hook is registered on (DispatchRunnable 5). */
    public View contentView;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public DialogHost(Context context, DialogOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The drawable named by options.resourceName, or null (with a warning) when there is none. */
    public Drawable getBackgroundDrawable() {
        int id = context.getResources().getIdentifier(options.resourceName, "drawable", context.getPackageName());
        try {
            return context.getResources().getDrawable(id, context.getTheme());
        } catch (Resources.NotFoundException missing) {
            Logger.warn("No splash screen found, not displaying");
            return null;
        }
    }
}
