// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): makes
// plain-Java sources, tracks and streams; no native library is loaded.
package realtimekit.org.webrtc;

import android.content.Context;

import realtimekit.org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    private static volatile boolean initialized;

    public static class InitializationOptions {
        final Context applicationContext;
        final Loggable loggable;
        final Logging.Severity loggableSeverity;

        private InitializationOptions(Context applicationContext, Loggable loggable, Logging.Severity loggableSeverity) {
            this.applicationContext = applicationContext;
            this.loggable = loggable;
            this.loggableSeverity = loggableSeverity;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private Loggable loggable;
            private Logging.Severity loggableSeverity;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable;
                this.loggableSeverity = severity;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, loggable, loggableSeverity);
            }
        }
    }

    /**
     * Only the logger is injected and the flag set here, and the options' application context goes
     * unused; WebRTC's own initialize also records that context for its Android code.
     */
    public static void initialize(InitializationOptions options) {
        if (options.loggable != null) Logging.injectLoggable(options.loggable, options.loggableSeverity);
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private VideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;
        private AudioDeviceModule audioDeviceModule;

        private Builder() {
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(videoEncoderFactory, videoDecoderFactory, audioDeviceModule);
        }
    }

    public final VideoEncoderFactory videoEncoderFactory;
    public final VideoDecoderFactory videoDecoderFactory;
    public final AudioDeviceModule audioDeviceModule;

    private PeerConnectionFactory(VideoEncoderFactory videoEncoderFactory, VideoDecoderFactory videoDecoderFactory, AudioDeviceModule audioDeviceModule) {
        this.videoEncoderFactory = videoEncoderFactory;
        this.videoDecoderFactory = videoDecoderFactory;
        this.audioDeviceModule = audioDeviceModule;
    }

    // The EGL context the factory's video codecs were built on, which renderers share.
    public EglBase.Context getEglBaseContext() {
        if (videoEncoderFactory instanceof DefaultVideoEncoderFactory) return ((DefaultVideoEncoderFactory) videoEncoderFactory).eglContext;
        if (videoDecoderFactory instanceof DefaultVideoDecoderFactory) return ((DefaultVideoDecoderFactory) videoDecoderFactory).eglContext;
        return null;
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id, source);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public void dispose() {
        if (audioDeviceModule != null) audioDeviceModule.release();
    }
}
