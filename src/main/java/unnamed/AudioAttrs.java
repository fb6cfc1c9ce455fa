package unnamed;

import androidx.media3.common.AudioAttributes;

/**
 * Holds the Media3 AudioAttributes an AudioCapsReceiver computes capabilities for.
 */
public final class AudioAttrs {
    public final AudioAttributes value;

    public AudioAttrs(AudioAttributes value) {
        this.value = value;
    }
}
