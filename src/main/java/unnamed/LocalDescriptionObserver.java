package unnamed;

import live.doop.app.DoopDiveMediaPlugin;

import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * Once the local description is set, the work thread records its SDP and queues it for the other
 * side as an OFFER or ANSWER signal, unless the call has moved on since.
 */
public final class LocalDescriptionObserver extends SdpObserverBase {
    public final DoopDiveMediaPlugin plugin;
    public final int generation;
    public final SessionDescription description;
    public final String negotiationId;

    public LocalDescriptionObserver(DoopDiveMediaPlugin plugin, int generation, SessionDescription description, String negotiationId) {
        super(10);
        this.plugin = plugin;
        this.generation = generation;
        this.description = description;
        this.negotiationId = negotiationId;
    }

    @Override
    public void onSetSuccess() {
        DoopDiveMediaPlugin.getWork(this.plugin).execute(this::queue);
    }

    private void queue() {
        if (this.generation != DoopDiveMediaPlugin.getGeneration(this.plugin)) return;
        DoopDiveMediaPlugin.setLocalSdp(this.plugin, this.description.description);
        // Signals held back until now may go once a local description is queued.
        DoopDiveMediaPlugin.markLocalDescriptionQueued(this.plugin);
        try {
            JSONObject payload = new JSONObject()
                .put("description", new JSONObject()
                    .put("type", this.description.type.canonicalForm())
                    .put("sdp", this.description.description))
                .put("negotiationId", this.negotiationId)
                .put("connectionRevision", DoopDiveMediaPlugin.getRevision(this.plugin));
            DoopDiveMediaPlugin.sendEvent(
                this.plugin,
                "signal",
                this.description.type == SessionDescription.Type.OFFER ? "OFFER" : "ANSWER",
                payload
            );
        } catch (Exception ignored) {}
    }
}
