package unnamed;

import androidx.media3.common.AdPlaybackState;

/**
 * Media3 AdPlaybackState.AdGroup under its obfuscated name: a = count, e = states, f = durationsUs,
 * a(i) = getNextAdIndexToPlay(i).
 */
public final class p4 {
    public final AdPlaybackState.AdGroup group;
    public final int a;
    public final int[] e;
    public final long[] f;

    public p4(AdPlaybackState.AdGroup group) {
        this.group = group;
        this.a = group.count;
        this.e = group.states;
        this.f = group.durationsUs;
    }

    public final int a(int lastPlayedAdIndex) {
        return group.getNextAdIndexToPlay(lastPlayedAdIndex);
    }
}
