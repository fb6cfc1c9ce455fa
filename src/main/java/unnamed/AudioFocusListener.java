package unnamed;

import android.media.AudioManager;

/**
 * Audio focus listener; kind tags the owner (1 = DiveAudioService). Focus changes are ignored: the
 * call keeps its audio for as long as it runs.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;

    public AudioFocusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
