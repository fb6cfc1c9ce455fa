/*
 * Runnable that holds a Capacitor PluginCall for the keyboard plugin. When run, it hides the
 * keyboard for classId 0 or shows it for any other id. This lets either action be posted for later
 * execution with the originating call passed along.
 */
package unnamed;

import com.getcapacitor.PluginCall;

import live.doop.app.DoopKeyboardPlugin;

public final class KeyboardActionRunnable implements Runnable {
    public final int classId;
    public final DoopKeyboardPlugin plugin;
    public final PluginCall call;

    public KeyboardActionRunnable(DoopKeyboardPlugin doopKeyboardPlugin, PluginCall pluginCall, int i) {
        this.classId = i;
        this.plugin = doopKeyboardPlugin;
        this.call = pluginCall;
    }

    @Override
    public final void run() {
        int i = this.classId;
        PluginCall pluginCall = this.call;
        DoopKeyboardPlugin doopKeyboardPlugin = this.plugin;
        switch (i) {
            case 0:
                doopKeyboardPlugin.hideNow(pluginCall);
                return;
            default:
                doopKeyboardPlugin.showNow(pluginCall);
                return;
        }
    }
}
