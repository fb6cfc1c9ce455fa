/*
 * Observer for WebRTC session description creation. On success it runs an SdpTask on the executor
 * returned by getWork for the plugin. The task is given the description, call id and tag, and its
 * kind is 6 when this observer's kind is 0 and 7 otherwise.
 */
package unnamed;

import live.doop.app.DoopDiveMediaPlugin;

import org.webrtc.SessionDescription;

public final class SdpCreateObserver extends SdpObserverBase {
    public final int kind;
    public final DoopDiveMediaPlugin plugin;
    public final int callId;
    public final String tag;

    public SdpCreateObserver(DoopDiveMediaPlugin plugin, int i, String str, int i2) {
        // The superclass receives the fixed value 9, whatever the kind.
        super(9);
        this.kind = i2;
        this.plugin = plugin;
        this.callId = i;
        this.tag = str;
    }

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        int i = this.kind;
        DoopDiveMediaPlugin doopDiveMediaPlugin = this.plugin;
        switch (i) {
            case 0:
                DoopDiveMediaPlugin.getWork(doopDiveMediaPlugin).execute(new SdpTask(this, this.callId, sessionDescription, this.tag, 6));
                return;
            // Any nonzero kind selects task kind 7.
            default:
                DoopDiveMediaPlugin.getWork(doopDiveMediaPlugin).execute(new SdpTask(this, this.callId, sessionDescription, this.tag, 7));
                return;
        }
    }
}
