package unnamed;

import androidx.media3.common.audio.ChannelMixingMatrix;

/**
 * Media3's ChannelMixingMatrix with its coefficients as a field: gains[input * outputChannel +
 * output].
 */
public final class VolumeMatrix {
    public final int inputChannel;
    public final int outputChannel;
    public final float[] gains;

    public VolumeMatrix(int inputChannel, int outputChannel, float[] gains) {
        this.inputChannel = inputChannel;
        this.outputChannel = outputChannel;
        this.gains = gains;
    }

    /**
     * The constant-power mixing matrix for these channel counts: the one Media3 has for mixing 1 to
     * 6 channels down to stereo, as the watch editor asks (the constant-gain one has no 3..6 to 2).
     */
    public static VolumeMatrix create(int inputChannel, int outputChannel) {
        ChannelMixingMatrix matrix = ChannelMixingMatrix.createForConstantPower(inputChannel, outputChannel);
        float[] gains = new float[inputChannel * outputChannel];
        for (int input = 0; input < inputChannel; input++) {
            for (int output = 0; output < outputChannel; output++) {
                gains[input * outputChannel + output] = matrix.getMixingCoefficient(input, output);
            }
        }
        return new VolumeMatrix(inputChannel, outputChannel, gains);
    }

    public final ChannelMixingMatrix toMatrix() {
        return new ChannelMixingMatrix(inputChannel, outputChannel, gains);
    }
}
