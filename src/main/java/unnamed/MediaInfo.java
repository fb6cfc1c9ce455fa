package unnamed;

import androidx.media3.common.MediaMetadata;

/**
 * Holder of Media3's empty MediaMetadata under the name the watch editor uses.
 */
public final class MediaInfo {
    public static final MediaMetadata EMPTY = MediaMetadata.EMPTY;

    private MediaInfo() {
    }
}
