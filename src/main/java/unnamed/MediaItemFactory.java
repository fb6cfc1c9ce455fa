package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import java.util.List;

/**
 * Builds a real Media3 MediaItem from the pieces the decompiled callers pass to MediaItem's
 * private constructor (id, clipping, local configuration, live configuration, metadata, request
 * metadata).
 */
public final class MediaItemFactory {
    private MediaItemFactory() {
    }

    public static MediaItem create(String mediaId, ClippingConfig clipping, LocalConfiguration local,
            LiveConfig live, MediaMetadata metadata, RequestInfo requestInfo) {
        MediaItem.Builder builder = new MediaItem.Builder()
            .setMediaId(mediaId)
            .setClippingConfiguration(clipping.toConfiguration())
            .setLiveConfiguration(live.configuration)
            .setMediaMetadata(metadata)
            .setRequestMetadata(requestInfo.metadata);
        if (local != null) {
            builder.setUri(local.uri)
                .setMimeType(local.mimeType)
                .setStreamKeys((List) local.streamKeys)
                .setCustomCacheKey(local.customCacheKey)
                .setSubtitleConfigurations((List) local.subtitleConfigurations)
                .setImageDurationMs(local.imageDurationMs);
        }
        return builder.build();
    }
}
