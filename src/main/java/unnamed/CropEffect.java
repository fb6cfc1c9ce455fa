package unnamed;

import androidx.media3.effect.Crop;

/**
 * Media3's Crop with bounds in normalized device coordinates (left, right, bottom, top).
 */
public final class CropEffect {
    public final Crop effect;

    public CropEffect(float left, float right, float bottom, float top) {
        this.effect = new Crop(left, right, bottom, top);
    }
}
