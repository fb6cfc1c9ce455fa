package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import live.doop.app.DiveAudioService;

/**
 * Recomputes the call's audio route when a device (headset, Bluetooth) comes or goes. kind tags the
 * owner (1 = DiveAudioService).
 */
public final class AudioDeviceChangeCallback extends AudioDeviceCallback {
    public final int kind;
    public final DiveAudioService service;

    public AudioDeviceChangeCallback(int kind, DiveAudioService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        this.service.updateAudioRoute();
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        this.service.updateAudioRoute();
    }
}
