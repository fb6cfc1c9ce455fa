package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Media3's ExoPlayer.PreloadConfiguration under the name its callers use. DEFAULT preloads
 * nothing, as the real DEFAULT.
 */
public final class PreloadConfig extends ExoPlayer.PreloadConfiguration {
    public static final PreloadConfig DEFAULT = new PreloadConfig(C.TIME_UNSET);

    public PreloadConfig(long targetPreloadDurationUs) {
        super(targetPreloadDurationUs);
    }
}
