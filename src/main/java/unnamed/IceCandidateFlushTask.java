/*
 * When run, this task flushes ICE candidates buffered by the plugin into its peer connection, but
 * only if the plugin is still on the session the task was created for and a peer exists. After the
 * flush it clears the buffer, refreshes tracks, answers an offer when a description was supplied,
 * and emits an event with a null payload.
 */
package unnamed;

import java.util.ArrayList;

import live.doop.app.DoopDiveMediaPlugin;

import org.webrtc.IceCandidate;

public final class IceCandidateFlushTask implements Runnable {
    public final RemoteDescriptionObserver observer;
    public final int sessionId;
    public final boolean hasDescription;
    public final String description;

    public IceCandidateFlushTask(RemoteDescriptionObserver observer, int sessionId, boolean hasDescription, String description) {
        this.observer = observer;
        this.sessionId = sessionId;
        this.hasDescription = hasDescription;
        this.description = description;
    }

    @Override
    public void run() {
        DoopDiveMediaPlugin plugin = this.observer.plugin;
        int generation = DoopDiveMediaPlugin.getGeneration(plugin);
        // A task built for an older session, or one that runs after the peer is gone, does nothing
        // at all.
        if (this.sessionId == generation && DoopDiveMediaPlugin.getPeer(plugin) != null) {
            DoopDiveMediaPlugin.markRemoteSet(plugin);
            ArrayList candidates = DoopDiveMediaPlugin.getCandidates(plugin);
            int size = candidates.size();
            int index = 0;
            while (index < size) {
                Object item = candidates.get(index);
                index++;
                IceCandidate candidate = (IceCandidate) item;
                // The peer is fetched again for each candidate instead of being held in a local
                // variable.
                DoopDiveMediaPlugin.getPeer(plugin).addIceCandidate(candidate);
            }

            // The buffer is cleared after every candidate has been added, so a later flush does
            // not add the same candidates again.
            DoopDiveMediaPlugin.getCandidates(plugin).clear();
            DoopDiveMediaPlugin.refreshTracks(plugin);
            // The description is only used when hasDescription is set.
            if (this.hasDescription) {
                DoopDiveMediaPlugin.answerOffer(plugin, this.description);
            }

            DoopDiveMediaPlugin.emitEvent(plugin, null);
        }
    }
}
