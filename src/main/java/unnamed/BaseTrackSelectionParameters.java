/*
 * Wraps Media3 TrackSelectionParameters and copies its four video limits into fields when built,
 * for direct reads. Equality and hashing look only at the wrapped params, so the copied limits
 * never decide a comparison.
 */
package unnamed;

import androidx.media3.common.TrackSelectionParameters;

/**
 * Peer of Media3's TrackSelectionParameters, with the video limits the watch player reads;
 * params is the real value.
 */
public class BaseTrackSelectionParameters {
    public final TrackSelectionParameters params;
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;

    public BaseTrackSelectionParameters(TrackSelectionParameters params) {
        this.params = params;
        // Copied once here, so the fields show the params as they were at construction.
        this.maxVideoWidth = params.maxVideoWidth;
        this.maxVideoHeight = params.maxVideoHeight;
        this.maxVideoFrameRate = params.maxVideoFrameRate;
        this.maxVideoBitrate = params.maxVideoBitrate;
    }

    @Override
    public boolean equals(Object other) {
        // Two wrappers are equal only when their real params are equal.
        return other instanceof BaseTrackSelectionParameters && params.equals(((BaseTrackSelectionParameters) other).params);
    }

    @Override
    public int hashCode() {
        return params.hashCode();
    }
}
