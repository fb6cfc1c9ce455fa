/*
 * A Runnable that carries a plugin and a plugin call and, when run, dispatches on index: 0 runs
 * the plugin's update-state handler, and any other value runs its configure handler.
 */
package unnamed;

import com.getcapacitor.PluginCall;

import live.doop.app.DoopNativeCallPlugin;

public final class DoopNativeCallPluginTask implements Runnable {
    public final int index;
	public final PluginCall call;
    public final DoopNativeCallPlugin plugin;

    public DoopNativeCallPluginTask(DoopNativeCallPlugin plugin, PluginCall call, int index) {
        this.index = index;
        this.plugin = plugin;
        this.call = call;
    }

    @Override
    public final void run() {
        int index = this.index;
        PluginCall call = this.call;
        DoopNativeCallPlugin plugin = this.plugin;
        // Any index other than 0, including a negative one, takes the configure path.
        switch(index) {
            case 0:
            	DoopNativeCallPlugin.runUpdateState(plugin, call);
            	return;
            default:
            	DoopNativeCallPlugin.runConfigure(plugin, call);
        }
    }
}
