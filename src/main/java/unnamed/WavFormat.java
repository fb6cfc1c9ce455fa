package unnamed;

/**
 * Media3's WavFormat (package-private in the library) as the WAV seek map reads it: the frame rate
 * and the size of one block of frames in bytes.
 */
public final class WavFormat {
    public final int sampleRate;
    public final int frameSize;

    public WavFormat(int sampleRate, int frameSize) {
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
    }
}
