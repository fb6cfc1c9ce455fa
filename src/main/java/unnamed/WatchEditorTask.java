/*
 * Runnable that holds a plugin and a Capacitor PluginCall and, when run, passes both to one of the
 * plugin's static entry points, chosen by kind.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import live.doop.app.DoopWatchEditorPlugin;

public final class WatchEditorTask implements Runnable {
    public final int kind;
    public final DoopWatchEditorPlugin plugin;
    public final PluginCall call;

    /**
     * kind is fixed when the task is built, so the task calls the same entry point every time it
     * runs.
     */
    public WatchEditorTask(DoopWatchEditorPlugin plugin, PluginCall call, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.call = call;
    }

    @Override
    public final void run() {
        // Kinds 0 to 7 each pick one case; any other value, including negatives and 8, runs
        // invokeSaveCopy.
        switch (this.kind) {
            case 0:
                DoopWatchEditorPlugin.invokeReleaseCopy(this.plugin, this.call);
                break;
            case 1:
                DoopWatchEditorPlugin.invokeSaveDialogFailure(this.plugin, this.call);
                break;
            case 2:
                DoopWatchEditorPlugin.invokeStartEncode(this.plugin, this.call);
                break;
            case 3:
                DoopWatchEditorPlugin.invokeReleaseCurrent(this.plugin, this.call);
                break;
            case 4:
                DoopWatchEditorPlugin.invokeRead(this.plugin, this.call);
                break;
            case 5:
                DoopWatchEditorPlugin.invokeSavedMediaStatus(this.plugin, this.call);
                break;
            case 6:
                DoopWatchEditorPlugin.invokeBeginCopy(this.plugin, this.call);
                break;
            case 7:
                DoopWatchEditorPlugin.invokeBegin(this.plugin, this.call);
                break;
            default:
                DoopWatchEditorPlugin.invokeSaveCopy(this.plugin, this.call);
                break;
        }
    }
}
