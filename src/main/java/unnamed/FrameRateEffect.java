package unnamed;

import androidx.media3.effect.FrameDropEffect;

/**
 * Media3's default FrameDropEffect: frames are dropped to reach the target frame rate.
 */
public final class FrameRateEffect {
    public final FrameDropEffect effect;

    public FrameRateEffect(float targetFrameRate) {
        this.effect = FrameDropEffect.createDefaultFrameDropEffect(targetFrameRate);
    }
}
