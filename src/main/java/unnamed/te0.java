package unnamed;

import androidx.media3.common.TrackSelectionParameters;

/**
 * Peer of Media3's TrackSelectionParameters under its obfuscated name: a/b = maxVideoWidth/Height,
 * c = maxVideoFrameRate, d = maxVideoBitrate; params is the real value.
 */
public class te0 {
    public final TrackSelectionParameters params;
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public te0(TrackSelectionParameters params) {
        this.params = params;
        this.a = params.maxVideoWidth;
        this.b = params.maxVideoHeight;
        this.c = params.maxVideoFrameRate;
        this.d = params.maxVideoBitrate;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof te0 && params.equals(((te0) other).params);
    }

    @Override
    public int hashCode() {
        return params.hashCode();
    }
}
