package unnamed;

import android.media.AudioManager;

/**
 * Peer of Media3 AudioManagerCompat's shared state: the AudioManager, set once by the background
 * init (ActionRunnable 2).
 */
public final class AudioState {
    public static volatile AudioManager audioManager;

    private AudioState() {
    }
}
