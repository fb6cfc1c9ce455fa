package unnamed;

import androidx.media3.common.MediaItem;

import java.util.ArrayList;

/**
 * Peer of Media3's MediaItem. The constructor takes the pieces in MediaItem's own order (media
 * id, clipping, local configuration, live configuration, metadata, request metadata); item is the
 * real MediaItem they make.
 */
public final class MediaItemHolder {
    public final MediaItem item;
    /** The local configuration it was made with (MediaItem.localConfiguration), or null. */
    public final MediaItemLocalConfiguration localConfiguration;

    public MediaItemHolder(String mediaId, ClippingProperties clipping, MediaItemLocalConfiguration local, LiveConfiguration live, MediaMetadataHolder metadata, RequestMetadata requestMetadata) {
        MediaItem.Builder builder = new MediaItem.Builder()
            .setMediaId(mediaId)
            .setClippingConfiguration(clipping.config)
            .setLiveConfiguration(live.config)
            .setMediaMetadata(metadata.metadata)
            .setRequestMetadata(requestMetadata.metadata);
        if (local != null) {
            builder.setUri(local.uri)
                .setMimeType(local.mimeType)
                .setStreamKeys(new ArrayList<>(local.streamKeys))
                .setCustomCacheKey(local.customCacheKey)
                .setSubtitleConfigurations(new ArrayList<>((java.util.List) local.subtitleConfigurations))
                .setImageDurationMs(local.imageDurationMs);
        }
        this.item = builder.build();
        this.localConfiguration = local;
    }

    /** The local configuration's URI, or null without one. */
    public final android.net.Uri uri() {
        return item.localConfiguration == null ? null : item.localConfiguration.uri;
    }
}
