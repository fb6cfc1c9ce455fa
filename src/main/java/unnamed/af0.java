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

    public final dk3 c() {
        return new dk3(selector.getParameters());
    }

    public final void i(BaseTrackSelectionParameters parameters) {
        selector.setParameters(parameters.params);
    }
}
