package unnamed;

/**
 * Told once AudioState.audioManager is set (Media3 AudioManagerCompat's background init).
 */
public interface AudioInitListener {
    void onAudioReady();
}
