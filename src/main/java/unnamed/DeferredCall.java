/*
 * Runnable that defers one of four actions until run: buying a one-time product, writing a photo
 * temp file, applying a frame to a watch player, or building and showing a dialog. Each
 * constructor sets kind and packs its arguments into the shared generic fields. run casts them
 * back according to kind, so the field mapping in each constructor must match the casts in run.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.LinearLayout;

import java.util.function.Consumer;

import com.getcapacitor.Logger;
import com.getcapacitor.PluginCall;

import live.doop.app.DoopGoogleBillingPlugin;
import live.doop.app.DoopPictureDownloadsPlugin;
import live.doop.app.DoopWatchPlayerPlugin;
import live.doop.app.R;

public final class DeferredCall implements Runnable {
    /**
     * 0 is billing, 1 is picture download, 2 is watch player, and any other value builds the
     * dialog.
     */
    public final int kind;
    public final boolean flag;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object target;
    public final Object firstArg;

    public DeferredCall(PluginCall call, String action, String type, DoopGoogleBillingPlugin plugin, boolean billing) {
        this.kind = 0;
        this.target = plugin;
        this.thirdArg = call;
        this.flag = billing;
        this.firstArg = action;
        this.secondArg = type;
    }

    public DeferredCall(DoopWatchPlayerPlugin plugin, String data, VideoViewState state, Consumer callback, boolean useCustomRate) {
        this.kind = 2;
        this.target = plugin;
        this.firstArg = data;
        this.thirdArg = state;
        this.secondArg = callback;
        this.flag = useCustomRate;
    }

    public DeferredCall(DoopPictureDownloadsPlugin plugin, String name, String urlString, boolean fallback, PluginCall call) {
        this.kind = 1;
        this.target = plugin;
        this.firstArg = name;
        this.secondArg = urlString;
        this.flag = fallback;
        this.thirdArg = call;
    }

    public DeferredCall(DialogHost host, ContextWrapper dialog, DialogConfig config, boolean b, DialogListener future) {
        this.kind = 3;
        this.target = host;
        this.thirdArg = dialog;
        this.firstArg = config;
        this.flag = b;
        this.secondArg = future;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean flagValue = this.flag;
        Object second = this.secondArg;
        Object first = this.firstArg;
        Object third = this.thirdArg;
        Object target = this.target;
        switch (kind) {
            case 0:
                DoopGoogleBillingPlugin.purchaseOneTimeProductFor((PluginCall) third, (String) first, (String) second, (DoopGoogleBillingPlugin) target, flagValue);
                break;
            case 1:
                DoopPictureDownloadsPlugin.writePhotoTempFile((DoopPictureDownloadsPlugin) target, (String) first, (String) second, flagValue, (PluginCall) third);
                break;
            case 2:
                DoopWatchPlayerPlugin.applyFrameFor((DoopWatchPlayerPlugin) target, (String) first, (VideoViewState) third, (Consumer) second, flagValue);
                break;
            // Dialog path: it picks a style, sets the content from a named layout or a default
            // vertical layout, and shows the dialog without allowing cancel. It then either
            // schedules auto-hide or completes the listener.
            default:
                DialogHost dialogHost = (DialogHost) target;
                final ContextWrapper activity = (ContextWrapper) third;
                DialogConfig dialogConfig = (DialogConfig) first;
                DialogListener future = (DialogListener) second;
                Context context = dialogHost.context;
                DialogOptions options = dialogHost.options;
                // Immersive wins over full screen when both are set.
                if (options.immersive) {
                    dialogHost.dialog = new Dialog(activity, R.style.capacitor_immersive_style);
                } else if (options.fullScreen) {
                    dialogHost.dialog = new Dialog(activity, R.style.capacitor_full_screen_style);
                } else {
                    dialogHost.dialog = new Dialog(activity, R.style.capacitor_default_style);
                }
                int customDialogResId = 0;
                // getIdentifier returns 0 when the named layout is not in the package, so a
                // warning is logged and the default layout is used.
                if (options.layoutName != null) {
                    customDialogResId = context.getResources().getIdentifier(options.layoutName, "layout", context.getPackageName());
                    if (customDialogResId == 0) {
                        Logger.warn("Layout not found, using default");
                    }
                }
                if (customDialogResId != 0) {
                    dialogHost.dialog.setContentView(customDialogResId);
                } else {
                    Drawable drawable = dialogHost.getBackgroundDrawable();
                    LinearLayout mainLayout = new LinearLayout(context);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and orientation 1 is vertical:
                    // full width, height fitted to content.
                    mainLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    mainLayout.setOrientation(1);
                    if (drawable != null) {
                        mainLayout.setBackground(drawable);
                    }
                    dialogHost.dialog.setContentView(mainLayout);
                }
                dialogHost.dialog.setCancelable(false);
                // This keeps an already showing dialog from being shown a second time.
                if (!dialogHost.dialog.isShowing()) {
                    dialogHost.dialog.show();
                }
                dialogHost.isVisible = true;
                // With autoHide, a kind 3 DialogRunnable carrying the listener is posted on the
                // main looper after showDuration milliseconds; showDuration must then be non-null,
                // or intValue throws. Without autoHide, a non-null listener completes right away.
                if (dialogConfig.autoHide) {
                    new Handler(context.getMainLooper()).postDelayed(new DialogRunnable(3, dialogHost, activity, future, this.flag), dialogConfig.showDuration.intValue());
                } else if (future != null) {
                    future.complete();
                }
        }
    }
}
