/*
 * Holds the parts of one media item's local playback configuration exactly as passed, with no
 * copying or checks. MediaItemHolder reads its uri, mime type, stream keys, cache key, subtitle
 * list and image duration into a Media3 MediaItem.Builder, copying both lists into new ArrayLists
 * there.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Peer of Media3's MediaItem.LocalConfiguration: uri, mimeType, DRM configuration, stream keys,
 * custom cache key, subtitle configurations and image duration.
 */
public final class MediaItemLocalConfiguration {
    public final Uri uri;
    public final String mimeType;
    public final Object drmConfiguration;
    public final List streamKeys;
    public final String customCacheKey;
    public final UnmodifiableList subtitleConfigurations;
    public final long imageDurationMs;

    /**
     * Stores each argument as given, so nulls are kept and the passed lists are shared, not
     * copied.
     */
    public MediaItemLocalConfiguration(Uri uri, String mimeType, Object drmConfiguration, List streamKeys, String customCacheKey, UnmodifiableList subtitleConfigurations, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitleConfigurations = subtitleConfigurations;
        this.imageDurationMs = imageDurationMs;
    }
}
