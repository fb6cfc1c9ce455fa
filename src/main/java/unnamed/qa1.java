package unnamed;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

/** Media3 HlsMediaPlaylist under its obfuscated name (the previous media playlist); playlist is the real one. */
public final class qa1 {
    public final HlsMediaPlaylist playlist;

    public qa1(HlsMediaPlaylist playlist) {
        this.playlist = playlist;
    }
}
