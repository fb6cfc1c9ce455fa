/*
 * Runnable that runs one deferred microphone step of the open-dive plugin. Kind 0 calls
 * applyMicMute and any other kind calls completeMicEnable; both receive the error context, plugin
 * call, plugin and meeting client captured by the constructor.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import live.doop.app.DoopOpenDivePlugin;

public final class OpenDiveTask implements Runnable {
    public final PluginCall callback;
    public final int kind;
    public final AudioError context;
    public final DoopOpenDivePlugin plugin;
    public final MeetingClient request;

    public OpenDiveTask(AudioError context, PluginCall callback, DoopOpenDivePlugin plugin, MeetingClient request, int kind) {
        this.kind = kind;
        this.context = context;
        this.callback = callback;
        this.plugin = plugin;
        this.request = request;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MeetingClient markerRequest = this.request;
        DoopOpenDivePlugin plugin = this.plugin;
        PluginCall call = this.callback;
        AudioError context = this.context;
        switch (i) {
            case 0:
                DoopOpenDivePlugin.applyMicMute(context, call, plugin, markerRequest);
                break;
            // Every nonzero kind, not just 1, takes this branch.
            default:
                DoopOpenDivePlugin.completeMicEnable(context, call, plugin, markerRequest);
        }
    }
}
