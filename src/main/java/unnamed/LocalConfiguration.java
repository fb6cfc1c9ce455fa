package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * The parts of Media3's MediaItem.LocalConfiguration that the decompiled callers pass to its
 * constructor. MediaItemFactory turns them into the real one.
 */
public class LocalConfiguration {
    public final Uri uri;
    public final String mimeType;
    public final Object drmConfiguration;
    public final List streamKeys;
    public final String customCacheKey;
    public final List subtitleConfigurations;
    public final long imageDurationMs;

    public LocalConfiguration(Uri uri, String mimeType, Object drmConfiguration, List streamKeys,
            String customCacheKey, List subtitleConfigurations, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitleConfigurations = subtitleConfigurations;
        this.imageDurationMs = imageDurationMs;
    }
}
