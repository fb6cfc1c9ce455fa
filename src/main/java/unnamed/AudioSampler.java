package unnamed;

import androidx.media3.common.audio.SonicAudioProcessor;

/**
 * Media3's SonicAudioProcessor used to resample. The boolean of the decompiled constructor call
 * has no counterpart in the real processor and is kept only as given.
 */
public final class AudioSampler {
    public final SonicAudioProcessor processor = new SonicAudioProcessor();
    public final boolean flag;

    public AudioSampler(boolean flag) {
        this.flag = flag;
    }

    public final void setSampleRate(int sampleRateHz) {
        processor.setOutputSampleRateHz(sampleRateHz);
    }
}
