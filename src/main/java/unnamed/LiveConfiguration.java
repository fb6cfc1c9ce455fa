package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Peer of Media3's MediaItem.LiveConfiguration, built from a LiveConfigurationBuilder.
 */
public final class LiveConfiguration {
    public final MediaItem.LiveConfiguration config;

    public LiveConfiguration(LiveConfigurationBuilder builder) {
        this.config = builder.builder.build();
    }
}
