package unnamed;

import androidx.media3.common.audio.ChannelMixingAudioProcessor;

/**
 * Media3's ChannelMixingAudioProcessor, whose matrices the decompiled callers put by input channel
 * count.
 */
public final class AudioMixer {
    public final ChannelMixingAudioProcessor processor = new ChannelMixingAudioProcessor();
    public final Matrices matrices = new Matrices();

    /** The processor's matrix-per-input-channel-count table. */
    public final class Matrices {
        public void put(int inputChannelCount, VolumeMatrix matrix) {
            processor.putChannelMixingMatrix(matrix.toMatrix());
        }
    }
}
