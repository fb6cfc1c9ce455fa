package unnamed;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

/**
 * Either creates an HlsPlaylist parser from a track selection bundle and config, or returns one through getPreset.
 */
public interface ChatPresetFactory {
    ParsingLoadable.Parser<HlsPlaylist> createPreset(TrackSelectionBundle trackSelectionBundle, HlsMediaPlaylist config);

    ParsingLoadable.Parser<HlsPlaylist> getPreset();
}
