/*
 * Holds one mutable Media3 live-configuration builder, which LiveConfiguration's constructor reads
 * and builds.
 */
package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Peer of Media3's MediaItem.LiveConfiguration.Builder.
 */
public final class LiveConfigurationBuilder {
    public final MediaItem.LiveConfiguration.Builder builder = new MediaItem.LiveConfiguration.Builder();
}
