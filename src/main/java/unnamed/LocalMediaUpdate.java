package unnamed;

import live.doop.app.DiveAudioService;

/**
 * Main-thread update of the call audio after a media change: turning the camera on moves audio to
 * the speaker as AudioMuteTask does, and an explicit speaker choice, when given, is applied last.
 */
public class LocalMediaUpdate implements Runnable {
    public final boolean cameraEnabled;
    public final Boolean speakerEnabled;

    public LocalMediaUpdate(boolean cameraEnabled, Boolean speakerEnabled) {
        this.cameraEnabled = cameraEnabled;
        this.speakerEnabled = speakerEnabled;
    }

    @Override
    public void run() {
        new AudioMuteTask(this.cameraEnabled).run();
        DiveAudioService service = DiveAudioService.activeService;
        if (this.speakerEnabled != null && service != null) service.setSpeakerRoute(this.speakerEnabled);
    }
}
