/*
 * Wraps one Media3 MediaMetadata so MediaItemHolder can hand its metadata to the builder. EMPTY is
 * a shared holder of MediaMetadata.EMPTY.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;

/**
 * Holder of Media3's MediaMetadata: EMPTY holds MediaMetadata.EMPTY.
 */
public final class MediaMetadataHolder {
    public static final MediaMetadataHolder EMPTY = new MediaMetadataHolder(MediaMetadata.EMPTY);

    public final MediaMetadata metadata;

    public MediaMetadataHolder(MediaMetadata metadata) {
        this.metadata = metadata;
    }
}
