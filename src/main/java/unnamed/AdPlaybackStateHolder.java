/*
 * Wraps a Media3 AdPlaybackState and reads its group count once. Each getAdGroup call builds a
 * fresh AdGroup wrapper. Equality and hash come from the wrapped state alone.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;

/**
 * Holder of Media3's AdPlaybackState (state): NONE, adGroupCount and getAdGroup(i) as the
 * library's.
 */
public final class AdPlaybackStateHolder {
    /**
     * AdInfo.NONE and AdSchedule.NONE both point to this one instance.
     */
    public static final AdPlaybackStateHolder NONE = new AdPlaybackStateHolder(AdPlaybackState.NONE);

    public final AdPlaybackState state;
    public final int adGroupCount;

    public AdPlaybackStateHolder(AdPlaybackState state) {
        this.state = state;
        this.adGroupCount = state.adGroupCount;
    }

    /**
     * A new wrapper is made on every call, so two calls for the same index give distinct objects.
     */
    public final AdGroup getAdGroup(int adGroupIndex) {
        return new AdGroup(state.getAdGroup(adGroupIndex));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdPlaybackStateHolder && state.equals(((AdPlaybackStateHolder) other).state);
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }
}
