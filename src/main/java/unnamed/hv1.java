package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Peer of Media3's MediaItem.ClippingProperties under its obfuscated name; config is the real
 * clipping configuration it stands for.
 */
public final class hv1 extends gv1 {
    public final MediaItem.ClippingConfiguration config;

    public hv1(ClippingConfigurationBuilder builder) {
        super(builder);
        this.config = builder.build();
    }
}
