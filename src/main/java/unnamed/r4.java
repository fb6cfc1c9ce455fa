package unnamed;

import androidx.media3.common.AdPlaybackState;

/**
 * Media3 AdPlaybackState under its obfuscated name: c = NONE, a = adGroupCount, a(i) =
 * getAdGroup(i); state is the real one.
 */
public final class r4 {
    public static final r4 c = new r4(AdPlaybackState.NONE);

    public final AdPlaybackState state;
    public final int a;

    public r4(AdPlaybackState state) {
        this.state = state;
        this.a = state.adGroupCount;
    }

    public final AdGroup a(int adGroupIndex) {
        return new AdGroup(state.getAdGroup(adGroupIndex));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof r4 && state.equals(((r4) other).state);
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }
}
