/*
 * Holds one mutable Media3 live-configuration builder; LiveConfig's constructor reads this field
 * and builds from it.
 */
package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Media3's MediaItem.LiveConfiguration.Builder, held for LiveConfig.
 */
public class LiveConfigBuilder {
    public final MediaItem.LiveConfiguration.Builder builder = new MediaItem.LiveConfiguration.Builder();
}
