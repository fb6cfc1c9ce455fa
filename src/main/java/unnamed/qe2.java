package unnamed;

import androidx.media3.common.PlaybackParameters;

/**
 * Peer of Media3's PlaybackParameters under its obfuscated name: a = speed, b = pitch.
 */
public final class qe2 {
    public final float a;
    public final float b;
    public final PlaybackParameters params;

    public qe2(float speed, float pitch) {
        this(new PlaybackParameters(speed, pitch));
    }

    public qe2(PlaybackParameters params) {
        this.params = params;
        this.a = params.speed;
        this.b = params.pitch;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof qe2 && params.equals(((qe2) other).params);
    }

    @Override
    public int hashCode() {
        return params.hashCode();
    }
}
