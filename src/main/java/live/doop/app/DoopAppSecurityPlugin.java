/*
 * Provides a Capacitor plugin that reports whether app lock is enabled and available, and changes
 * that setting after device authentication. Each plugin method moves its work to the UI thread
 * through a runnable, and the static delegate methods expose the private handlers to code outside
 * the class. All state is read from the AppLockController held by MainActivity.
 */
package live.doop.app;

import android.content.SharedPreferences;

import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.UUID;

import androidx.biometric.BiometricManager;
import unnamed.JSObject;
import unnamed.SecurityAuthCallback;
import unnamed.AppLockController;
import unnamed.PluginConsumer;
import unnamed.Plugin;
import com.getcapacitor.PluginCall;
import unnamed.DispatchRunnable3;
import unnamed.Logger2;
import unnamed.ActionRunnable;

@CapacitorPlugin(name = "DoopAppSecurity")
public class DoopAppSecurityPlugin extends Plugin {

    public static void delegateSetEnabled(PluginCall call, Boolean enabled, DoopAppSecurityPlugin plugin) {
        plugin.enableSecurity(enabled, call);
    }

    public static void delegateGetStatus(DoopAppSecurityPlugin plugin, PluginCall call) {
        plugin.replyStatus(call);
    }

    public static void delegateSetEnabledResult(PluginCall call, Boolean enabled, DoopAppSecurityPlugin plugin) {
        plugin.replySetEnabled(call, enabled);
    }

    @PluginMethod
    public void getStatus(PluginCall call) {
        getActivity().runOnUiThread(new ActionRunnable(18, this, call));
    }

    @PluginMethod
    public void setEnabled(PluginCall call) {
        // A missing enabled value is rejected before any UI work is queued.
        var enabled = call.getBoolean("enabled", null);
        if (enabled == null) {
            call.reject("Choose an app security setting");
            return;
        }
        getActivity().runOnUiThread(new DispatchRunnable3(this, enabled, call, 4));
    }

    private void replyStatus(PluginCall call) {
        // A null status, which comes from a failed save of the installation id, and any runtime
        // failure both reject with the same message.
        try {
            JSObject result = status();
            if (result == null) {
                call.reject("App security is unavailable");
                return;
            }
            call.resolve(result);
        } catch (RuntimeException error) {
            call.reject("App security is unavailable");
        }
    }

    private void enableSecurity(boolean enabled, PluginCall call) {
        AppLockController controller = security();
        PluginConsumer callback = new PluginConsumer(this, call);
        // Proceeds only when no authentication is running and the locked flag is set; otherwise
        // the callback gets false at once. Turning the lock on also requires device authentication
        // to be available, while turning it off skips that check.
        if (!controller.authInProgress && controller.locked) {
            if (enabled) {
                MainActivity activity = controller.activity;
                // 0 means device authentication is available
                if (BiometricManager.from(activity).canAuthenticate(15) != 0) {
                    callback.accept(Boolean.FALSE);
                    return;
                }
            }
            controller.authenticate(new SecurityAuthCallback(controller, callback, enabled));
            return;
        }
        callback.accept(Boolean.FALSE);
    }

    private void replySetEnabled(PluginCall call, boolean enabled) {
        // true answers with the fresh status; false rejects the call.
        if (enabled) {
            replyStatus(call);
            return;
        }
        call.reject("Device authentication was not completed");
    }

    private AppLockController security() {
        return ((MainActivity)getActivity()).notificationManager;
    }

    private JSObject status() {
        var result = new JSObject();
        var controller = security();
        result.putBoolean("enabled", controller.prefs.getBoolean("enabled", false));
        MainActivity activity = controller.activity;
        result.putBoolean("available", BiometricManager.from(activity).canAuthenticate(15) == 0);
        result.putString("label", "Fingerprint or face unlock");
        SharedPreferences preferences = controller.prefs;
        // Generated once and stored with commit, which writes synchronously and returns false on
        // failure; the first status call creates a random UUID, and later calls return the same
        // one.
        String installationId = preferences.getString("installation-id", null);
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            if (!preferences.edit().putString("installation-id", installationId).commit()) {
                Logger2.error("Could not save installation identity");
                return null;
            }
        }
        result.putString("installationId", installationId);
        return result;
    }
}
