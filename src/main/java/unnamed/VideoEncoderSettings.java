/*
 * Holds the eleven encoder values as plain immutable fields and builds Media3 settings from them
 * on demand. toSettings always applies bitrate, bitrate mode, profile with level and the I-frame
 * interval. It then applies each optional group only when a value in it differs from -1, so the
 * fresh builder's defaults stay for the rest.
 */
package unnamed;

import androidx.media3.transformer.VideoEncoderSettings.Builder;

/**
 * The values of Media3's VideoEncoderSettings in its constructor's order; toSettings gives the
 * real settings. -1 is the real NO_VALUE and leaves the builder's default.
 */
public final class VideoEncoderSettings {
    public final int bitrate;
    public final int bitrateMode;
    public final int profile;
    public final int level;
    public final float iFrameIntervalSeconds;
    public final int operatingRate;
    public final int priority;
    public final long repeatPreviousFrameIntervalUs;
    public final int maxBFrames;
    public final int numNonBidirectionalTemporalLayers;
    public final int numBidirectionalTemporalLayers;

    public VideoEncoderSettings(int bitrate, int bitrateMode, int profile, int level,
            float iFrameIntervalSeconds, int operatingRate, int priority,
            long repeatPreviousFrameIntervalUs, int maxBFrames,
            int numNonBidirectionalTemporalLayers, int numBidirectionalTemporalLayers) {
        this.bitrate = bitrate;
        this.bitrateMode = bitrateMode;
        this.profile = profile;
        this.level = level;
        this.iFrameIntervalSeconds = iFrameIntervalSeconds;
        this.operatingRate = operatingRate;
        this.priority = priority;
        this.repeatPreviousFrameIntervalUs = repeatPreviousFrameIntervalUs;
        this.maxBFrames = maxBFrames;
        this.numNonBidirectionalTemporalLayers = numNonBidirectionalTemporalLayers;
        this.numBidirectionalTemporalLayers = numBidirectionalTemporalLayers;
    }

    public final androidx.media3.transformer.VideoEncoderSettings toSettings() {
        // These four setters run unconditionally, so a -1 here still reaches the builder as its
        // own no-value marker.
        Builder builder = new Builder()
            .setBitrate(bitrate)
            .setBitrateMode(bitrateMode)
            .setEncodingProfileLevel(profile, level)
            .setiFrameIntervalSeconds(iFrameIntervalSeconds);
        // The pair is set together: if only one of them is given, the other still goes through as
        // -1. For example, operatingRate 30 with priority -1 calls
        // setEncoderPerformanceParameters(30, -1).
        if (operatingRate != -1 || priority != -1) builder.setEncoderPerformanceParameters(operatingRate, priority);
        if (repeatPreviousFrameIntervalUs != -1L) builder.setRepeatPreviousFrameIntervalUs(repeatPreviousFrameIntervalUs);
        if (maxBFrames != -1) builder.setMaxBFrames(maxBFrames);
        // Like the performance pair, both layer counts are passed once either is set; with both at
        // -1 the builder's default layering is kept.
        if (numNonBidirectionalTemporalLayers != -1 || numBidirectionalTemporalLayers != -1) {
            builder.setTemporalLayers(numNonBidirectionalTemporalLayers, numBidirectionalTemporalLayers);
        }
        return builder.build();
    }
}
