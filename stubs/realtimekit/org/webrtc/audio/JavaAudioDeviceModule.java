// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the Java
// audio device module as a plain object holding its mute states.
package realtimekit.org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(context);
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public final Context context;
    private volatile boolean speakerMute;
    private volatile boolean microphoneMute;
    private volatile boolean released;

    private JavaAudioDeviceModule(Context context) {
        this.context = context;
    }

    @Override
    public void setSpeakerMute(boolean mute) {
        // Only the flag is stored, whereas WebRTC's module also applies it to its audio output.
        speakerMute = mute;
    }

    @Override
    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    public boolean isSpeakerMuted() {
        return speakerMute;
    }

    public boolean isMicrophoneMuted() {
        return microphoneMute;
    }

    @Override
    public void release() {
        released = true;
    }
}
