package unnamed;

import androidx.media3.effect.Presentation;

/**
 * Media3's Presentation to an exact output size. The frame is scaled to fill it and the overflow
 * cropped.
 */
public final class SizeEffects {
    private SizeEffects() {
    }

    public static Presentation forSize(int width, int height) {
        return Presentation.createForWidthAndHeight(width, height, Presentation.LAYOUT_SCALE_TO_FIT_WITH_CROP);
    }
}
