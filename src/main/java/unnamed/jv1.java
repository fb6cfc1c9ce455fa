package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Peer of Media3's MediaItem.LiveConfiguration under its obfuscated name, built from LiveConfigurationBuilder.
 */
public final class jv1 {
    public final MediaItem.LiveConfiguration config;

    public jv1(LiveConfigurationBuilder builder) {
        this.config = builder.builder.build();
    }
}
