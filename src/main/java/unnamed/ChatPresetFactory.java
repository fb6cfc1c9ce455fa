package unnamed;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

/**
 * Either creates a v92 from a track selection bundle and config, or returns one through getPreset.
 */
public interface ChatPresetFactory {
    v92 createPreset(TrackSelectionBundle trackSelectionBundle, HlsMediaPlaylist config);

    v92 getPreset();
}
