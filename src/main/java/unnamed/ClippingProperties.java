package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Peer of Media3's MediaItem.ClippingProperties; config is the real clipping configuration it
 * stands for.
 */
public final class ClippingProperties extends ClippingConfiguration {
    public final MediaItem.ClippingConfiguration config;

    public ClippingProperties(ClippingConfigurationBuilder builder) {
        super(builder);
        this.config = builder.build();
    }
}
