package unnamed;

import java.util.List;

/**
 * Media3 HlsPlaylist (a FilterableManifest) as TrackSelectionBundle extends it: label = baseUri,
 * labels = tags, enabled = hasIndependentSegments; withFilteredItems = copy(streamKeys).
 */
public abstract class FilterableBundle {
    public final String label;
    public final List labels;
    public final boolean enabled;

    public FilterableBundle(String label, List labels, boolean enabled) {
        this.label = label;
        this.labels = java.util.Collections.unmodifiableList(labels);
        this.enabled = enabled;
    }

    public abstract Object withFilteredItems(List streamKeys);
}
