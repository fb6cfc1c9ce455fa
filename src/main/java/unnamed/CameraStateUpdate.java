package unnamed;

/**
 * The camera-state update DiveAudioService posts; the same update as LocalMediaUpdate.
 */
public final class CameraStateUpdate extends LocalMediaUpdate {
    public CameraStateUpdate(boolean cameraEnabled, Boolean speakerEnabled) {
        super(cameraEnabled, speakerEnabled);
    }
}
