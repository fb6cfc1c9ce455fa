package unnamed;

import androidx.media3.common.MediaMetadata;

/**
 * Holder of Media3's empty MediaMetadata under the name the feed audio service uses.
 */
public final class ItemMetadata {
    public static final MediaMetadata EMPTY = MediaMetadata.EMPTY;

    private ItemMetadata() {
    }
}
