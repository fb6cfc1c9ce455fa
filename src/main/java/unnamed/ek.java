package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;

/**
 * Media3 MediaSource under the obfuscated name the watch player uses: a source that forwards
 * everything to the source it wraps (the one the media cache built).
 */
public final class ek extends WrappingMediaSource {
    public ek(MediaSource mediaSource) {
        super(mediaSource);
    }
}
