/*
 * Wraps one Media3 MediaItem.RequestMetadata. The shared EMPTY wrapper holds Media3's own empty
 * instance, so callers that need no request data can reuse it.
 */
package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Holder of Media3's MediaItem.RequestMetadata: EMPTY holds MediaItem.RequestMetadata.EMPTY.
 */
public final class RequestMetadata {
    public static final RequestMetadata EMPTY = new RequestMetadata(MediaItem.RequestMetadata.EMPTY);

    public final MediaItem.RequestMetadata metadata;

    public RequestMetadata(MediaItem.RequestMetadata metadata) {
        this.metadata = metadata;
    }
}
