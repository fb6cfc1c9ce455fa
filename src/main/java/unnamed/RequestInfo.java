package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Media3's MediaItem.RequestMetadata under the name its callers use; EMPTY holds the real EMPTY.
 */
public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo(MediaItem.RequestMetadata.EMPTY);

    public final MediaItem.RequestMetadata metadata;

    public RequestInfo(MediaItem.RequestMetadata metadata) {
        this.metadata = metadata;
    }
}
