package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Media3's MediaItem.LocalConfiguration under the name the feed audio service uses.
 */
public final class ItemSource extends LocalConfiguration {
    public ItemSource(Uri uri, String mimeType, Object drmConfiguration, List streamKeys,
            String customCacheKey, List subtitleConfigurations, long imageDurationMs) {
        super(uri, mimeType, drmConfiguration, streamKeys, customCacheKey, subtitleConfigurations, imageDurationMs);
    }
}
