package unnamed;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

/** Media3 ParsingLoadable.Parser of HLS playlists under its obfuscated name. */
public interface v92 extends ParsingLoadable.Parser<HlsPlaylist> {
}
