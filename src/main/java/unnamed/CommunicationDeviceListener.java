/*
 * Forwards every communication-device change from AudioManager to the service it was built with,
 * so the service can work out the call's audio route again.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import live.doop.app.DiveAudioService;

/**
 * API 31+: recomputes the call's audio route when the communication device changes.
 */
public final class CommunicationDeviceListener implements AudioManager.OnCommunicationDeviceChangedListener {
    public final DiveAudioService service;

    public CommunicationDeviceListener(DiveAudioService service) {
        this.service = service;
    }

    @Override
    public void onCommunicationDeviceChanged(AudioDeviceInfo device) {
        // The device argument is not used, and the service works the route out from its own state.
        this.service.updateAudioRoute();
    }
}
