package unnamed;

import androidx.media3.common.PlaybackException;

/**
 * Media3's PlaybackException under its obfuscated name (a diagnostic's error).
 */
public final class tp1 {
    public final PlaybackException error;

    public tp1(PlaybackException error) {
        this.error = error;
    }
}
