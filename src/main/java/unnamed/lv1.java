package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Holder of Media3's MediaItem.RequestMetadata under its obfuscated name: a = RequestMetadata.EMPTY.
 */
public final class lv1 {
    public static final lv1 a = new lv1(MediaItem.RequestMetadata.EMPTY);

    public final MediaItem.RequestMetadata metadata;

    public lv1(MediaItem.RequestMetadata metadata) {
        this.metadata = metadata;
    }
}
