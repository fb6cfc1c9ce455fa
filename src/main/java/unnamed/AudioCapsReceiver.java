package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;

/**
 * Peer of Media3's AudioCapabilitiesReceiver: the routed device and attributes it computes
 * capabilities for; a change is passed to the listener.
 */
public final class AudioCapsReceiver {
    public final Context context;
    public final AudioCapabilitiesReceiver.Listener listener;
    public Object attributes;
    public Object routedDevice;
    public AudioCapabilities capabilities;

    public AudioCapsReceiver(Context context, AudioCapabilitiesReceiver.Listener listener, AudioAttrs attributes) {
        this.context = context;
        this.listener = listener;
        this.attributes = attributes;
    }

    public void onCapabilitiesChanged(AudioCapabilities capabilities) {
        if (capabilities.equals(this.capabilities)) return;
        this.capabilities = capabilities;
        listener.onAudioCapabilitiesChanged(capabilities);
    }
}
