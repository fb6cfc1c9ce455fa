/*
 * Immutable stream settings copied field by field from a StreamConfigBuilder, while toBuilder goes
 * the other way through copyFrom. The encoder and decoder option collections pass through copyOf,
 * and every other field takes the builder's value as is. equals compares all 23 fields. hashCode
 * hashes every one of them except extraParams, so equal objects still get equal hashes.
 */
package unnamed;

public class StreamConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final int maxBitrate;
    public final int minBitrate;
    public final int startBitrate;
    public final boolean enableAudio;
    public final TaskTracker videoCodec;
    public final TaskTracker audioCodec;
    public final TaskTracker videoSource;
    public final TaskTracker audioSource;
    public final TaskTracker screenSource;
    public final int keyFrameInterval;
    public final int qualityLevel;
    public final TaskTracker simulcastSource;
    /**
     * Compared in equals but only null-checked in hashCode.
     */
    public final ExtraParams extraParams;
    public final TaskTracker bandwidthLimit;
    public final TaskTracker recordingSource;
    public final boolean enableRecording;
    public final boolean enableStats;
    public final boolean enableDtx;

    /**
     * Compared with Checks.listEquals in equals rather than with its own equals method.
     */
    public final OptionList encoderOptions;
    public final OptionSet decoderOptions;

    static {
        StreamConfigBuilder defaults = new StreamConfigBuilder();
        new StreamConfig(defaults);
        IntKeys.register(1, 2, 3, 4, 5);
        IntKeys.register(6, 7, 8, 9, 10);
        IntKeys.register(11, 12, 13, 14, 15);
        IntKeys.register(16, 17, 18, 19, 20);
        IntKeys.register(21, 22, 23, 24, 25);
        IntKeys.register(26, 27, 28, 29, 30);
        IntKeys.register(31, 32, 33, 34, 35);
        KeyEncoder.encode(36);
        KeyEncoder.encode(37);
        KeyEncoder.encode(38);
    }

    /**
     * Constructs a new StreamConfig from the given builder.
     *
     * @param builder The builder containing configuration values.
     */
    public StreamConfig(StreamConfigBuilder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.frameRate = builder.frameRate;
        this.maxBitrate = builder.maxBitrate;
        this.minBitrate = builder.minBitrate;
        this.startBitrate = builder.startBitrate;
        this.enableDtx = builder.enableDtx;
        this.enableAudio = builder.enableAudio;
        this.videoCodec = builder.videoCodec;
        this.audioCodec = builder.audioCodec;
        this.videoSource = builder.videoSource;
        this.audioSource = builder.audioSource;
        this.keyFrameInterval = builder.keyFrameInterval;
        this.screenSource = builder.screenSource;
        this.qualityLevel = builder.qualityLevel;
        this.simulcastSource = builder.simulcastSource;
        this.extraParams = builder.extraParams;
        this.bandwidthLimit = builder.bandwidthLimit;
        this.enableRecording = builder.enableRecording;
        this.recordingSource = builder.recordingSource;
        this.enableStats = builder.enableStats;
        // Only the two option collections go through copyOf; the object fields above share the
        // builder's references.
        this.encoderOptions = OptionList.copyOf(builder.encoderOptions);
        this.decoderOptions = OptionSet.copyOf(builder.decoderOptions);
    }

    /**
     * Converts this StreamConfig object to a builder with the same property values.
     *
     * @return The builder with the same property values.
     */
    public StreamConfigBuilder toBuilder() {
        // Starts from the StreamConfigBuilder(0) constructor, not the no-argument one used in the
        // static block, and copyFrom then fills in this object's values.
        StreamConfigBuilder builder = new StreamConfigBuilder(0);
        builder.copyFrom(this);
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means that an instance of a subclass never equals a plain
        // StreamConfig, even with identical values.
        if (o == null || getClass() != o.getClass()) return false;
        StreamConfig that = (StreamConfig) o;
        // The object fields are compared by calling equals on this side, so each of them must be
        // non-null here.
        return width == that.width
                && height == that.height
                && frameRate == that.frameRate
                && maxBitrate == that.maxBitrate
                && enableAudio == that.enableAudio
                && minBitrate == that.minBitrate
                && startBitrate == that.startBitrate
                && enableDtx == that.enableDtx
                && videoCodec.equals(that.videoCodec)
                && audioCodec.equals(that.audioCodec)
                && videoSource.equals(that.videoSource)
                && audioSource.equals(that.audioSource)
                && keyFrameInterval == that.keyFrameInterval
                && screenSource.equals(that.screenSource)
                && qualityLevel == that.qualityLevel
                && simulcastSource.equals(that.simulcastSource)
                && extraParams.equals(that.extraParams)
                && recordingSource.equals(that.recordingSource)
                && bandwidthLimit.equals(that.bandwidthLimit)
                && enableRecording == that.enableRecording
                && enableStats == that.enableStats
                && Checks.listEquals(encoderOptions, that.encoderOptions)
                && decoderOptions.equals(that.decoderOptions);
    }

    /**
     * Follows the result = 31 * result + field pattern with the multipliers merged. Each factor
     * that is a higher power of 31 acts like extra slots holding 0, so 28629151 (31^5) before
     * enableAudio stands for four empty slots. The result depends on this exact order. With width
     * 1 and all else 0, the first step gives (1 + 31) * 31 = 992.
     */
    @Override
    public int hashCode() {
        // 961, 29791 and 28629151 are powers of 31
        int result = ((((((((width + 31) * 31 + height) * 31 + frameRate) * 31 + maxBitrate) * 28629151
                + (enableAudio ? 1 : 0)) * 31 + minBitrate) * 31 + startBitrate) * 31 + (enableDtx ? 1 : 0)) * 31;
        result = (videoCodec.hashCode() + result) * 31;
        result = (audioCodec.hashCode() + result) * 31;
        // The 961 here and on the next line each add one empty slot, one before audioSource and
        // one before keyFrameInterval.
        result = (videoSource.hashCode() + result) * 961;
        result = ((audioSource.hashCode() + result) * 961 + keyFrameInterval) * 31;
        result = ((screenSource.hashCode() + result) * 31 + qualityLevel) * 31;
        result = (simulcastSource.hashCode() + result) * 31;
        // Only checks extraParams for null; it adds nothing to the hash.
        extraParams.getClass();
        // Adds the constant 29791 (31^3) to the running value, then multiplies by 961 before
        // bandwidthLimit's hash and again before enableRecording.
        result = ((bandwidthLimit.hashCode() + (result + 29791) * 961) * 961 + (enableRecording ? 1 : 0)) * 31;
        result = ((recordingSource.hashCode() + result) * 28629151 + (enableStats ? 1 : 0)) * 31;
        result = (encoderOptions.hashCode() + result) * 31;
        return decoderOptions.hashCode() + result;
    }
}
