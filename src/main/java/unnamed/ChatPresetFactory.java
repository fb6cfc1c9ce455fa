package unnamed;

/**
 * Either creates a v92 from a track selection bundle and config, or returns one through getPreset.
 */
public interface ChatPresetFactory {
    v92 createPreset(TrackSelectionBundle trackSelectionBundle, qa1 config);

    v92 getPreset();
}
