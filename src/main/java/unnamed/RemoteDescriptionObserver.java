package unnamed;

import live.doop.app.DoopDiveMediaPlugin;

/**
 * Once the remote description is set, the queued candidates are flushed on the work thread, and an
 * offer is answered.
 */
public final class RemoteDescriptionObserver extends SdpObserverBase {
    public final DoopDiveMediaPlugin plugin;
    public final int generation;
    public final boolean offer;
    public final String negotiationId;

    public RemoteDescriptionObserver(DoopDiveMediaPlugin plugin, int generation, boolean offer, String negotiationId) {
        super(11);
        this.plugin = plugin;
        this.generation = generation;
        this.offer = offer;
        this.negotiationId = negotiationId;
    }

    @Override
    public void onSetSuccess() {
        DoopDiveMediaPlugin.getWork(this.plugin).execute(
            new IceCandidateFlushTask(this, this.generation, this.offer, this.negotiationId)
        );
    }
}
