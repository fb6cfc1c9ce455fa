package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;

/**
 * The Media3 MediaSource the watch player uses: a source that forwards everything to the source
 * it wraps (the one the media cache built).
 */
public final class CachedMediaSource extends WrappingMediaSource {
    public CachedMediaSource(MediaSource mediaSource) {
        super(mediaSource);
    }
}
