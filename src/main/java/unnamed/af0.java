package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/**
 * Peer of Media3's DefaultTrackSelector under its obfuscated name: c() = getParameters,
 * i(parameters) = setParameters.
 */
public final class af0 {
    public final DefaultTrackSelector selector;

    public af0(DefaultTrackSelector selector) {
        this.selector = selector;
    }

    public final TrackSelectorParameters c() {
        return new TrackSelectorParameters(selector.getParameters());
    }

    public final void i(te0 parameters) {
        selector.setParameters(parameters.params);
    }
}
