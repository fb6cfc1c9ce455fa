/*
 * Wraps Media3 PlaybackParameters and copies its speed and pitch into fields. Equality and the
 * hash both come from the wrapped parameters, so two instances built with the same speed and pitch
 * are equal.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;

/**
 * Peer of Media3's PlaybackParameters: speed and pitch.
 */
public final class SpeedAndPitch {
    public final float speed;
    public final float pitch;
    public final PlaybackParameters params;

    public SpeedAndPitch(float speed, float pitch) {
        // The parameters are built first, so Media3's own checks on speed and pitch run here too.
        this(new PlaybackParameters(speed, pitch));
    }

    public SpeedAndPitch(PlaybackParameters params) {
        this.params = params;
        this.speed = params.speed;
        this.pitch = params.pitch;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SpeedAndPitch && params.equals(((SpeedAndPitch) other).params);
    }

    @Override
    public int hashCode() {
        return params.hashCode();
    }
}
