package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Peer of Media3's MediaItem.LiveConfiguration.Builder under its obfuscated name.
 */
public final class iv1 {
    public final MediaItem.LiveConfiguration.Builder builder = new MediaItem.LiveConfiguration.Builder();
}
