package unnamed;

import live.doop.app.DoopDiveMediaPlugin;

import org.webrtc.SessionDescription;

/**
 * Runs on the plugin's work thread once a description has been created: kind 6 for an offer, 7 for
 * an answer. Either one becomes the local description, unless the call has moved on since.
 */
public final class SdpTask implements Runnable {
    public final SdpCreateObserver observer;
    public final int callId;
    public final SessionDescription description;
    public final String tag;
    public final int kind;

    public SdpTask(SdpCreateObserver observer, int callId, SessionDescription description, String tag, int kind) {
        this.observer = observer;
        this.callId = callId;
        this.description = description;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public void run() {
        DoopDiveMediaPlugin plugin = this.observer.plugin;
        // A description created for an earlier generation is dropped.
        if (this.callId != DoopDiveMediaPlugin.getGeneration(plugin)) return;
        // Kind 6 carries an offer, tagged with its own offer id; kind 7 an answer, tagged with the
        // negotiation id of the offer it answers. Both become the local description.
        DoopDiveMediaPlugin.setLocal(plugin, this.description, this.tag);
    }
}
