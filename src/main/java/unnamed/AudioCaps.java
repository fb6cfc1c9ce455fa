/*
 * Unwraps the held AudioAttributes and asks Media3 for the audio capabilities of the given routed
 * output device.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;

import androidx.media3.exoplayer.audio.AudioCapabilities;

/**
 * Media3 AudioCapabilities lookup for a routed device.
 */
public final class AudioCaps {
    /**
     * Static helpers only, so no instances are made.
     */
    private AudioCaps() {
    }

    public static AudioCapabilities from(Context context, AudioAttrs attributes, AudioDeviceInfo routedDevice) {
        return AudioCapabilities.getCapabilities(context, attributes.value, routedDevice);
    }
}
