package unnamed;

import androidx.media3.common.SpeedParameters;

/**
 * The speed an EditedMediaItem.Builder starts with: Media3's SpeedParameters.DEFAULT (normal
 * speed).
 */
public final class ItemDefaults {
    public static final SpeedParameters DEFAULT = SpeedParameters.DEFAULT;

    private ItemDefaults() {
    }
}
