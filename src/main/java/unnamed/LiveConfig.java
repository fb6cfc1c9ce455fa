package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Media3's MediaItem.LiveConfiguration built from its builder.
 */
public class LiveConfig {
    public final MediaItem.LiveConfiguration configuration;

    public LiveConfig(LiveConfigBuilder builder) {
        this.configuration = builder.builder.build();
    }
}
