package unnamed;

import androidx.media3.common.MediaMetadata;

/**
 * Holder of Media3's MediaMetadata under its obfuscated name: B = MediaMetadata.EMPTY.
 */
public final class rv1 {
    public static final rv1 B = new rv1(MediaMetadata.EMPTY);

    public final MediaMetadata metadata;

    public rv1(MediaMetadata metadata) {
        this.metadata = metadata;
    }
}
