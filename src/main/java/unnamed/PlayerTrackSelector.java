package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/**
 * Peer of Media3's DefaultTrackSelector, as the watch player's ExoPlayer peer holds it: its
 * parameters are read and set through getParameters and setParameters.
 */
public final class PlayerTrackSelector {
    public final DefaultTrackSelector selector;

    public PlayerTrackSelector(DefaultTrackSelector selector) {
        this.selector = selector;
    }

    public final TrackSelectorParameters getParameters() {
        return new TrackSelectorParameters(selector.getParameters());
    }

    public final void setParameters(BaseTrackSelectionParameters parameters) {
        selector.setParameters(parameters.params);
    }
}
