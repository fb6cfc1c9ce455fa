/*
 * Wraps one Media3 ad group, reading its count, ad states and durations into fields when built,
 * and passes next-ad lookups to the wrapped group.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;

/**
 * Media3 AdPlaybackState.AdGroup: count, states, durationsUs and
 * getNextAdIndexToPlay(i) of the wrapped group.
 */
public final class AdGroup {
    public final AdPlaybackState.AdGroup group;
    public final int count;
    /**
     * Holds the group's own array, not a copy, because a Java array assignment copies only the
     * reference.
     */
    public final int[] states;
    public final long[] durationsUs;

    public AdGroup(AdPlaybackState.AdGroup group) {
        this.group = group;
        this.count = group.count;
        this.states = group.states;
        this.durationsUs = group.durationsUs;
    }

    public final int getNextAdIndexToPlay(int lastPlayedAdIndex) {
        return group.getNextAdIndexToPlay(lastPlayedAdIndex);
    }
}
