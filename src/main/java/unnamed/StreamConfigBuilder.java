/*
 * Holds the mutable settings a StreamConfig is built from, as public fields that callers set
 * directly. copyFrom overwrites every field from an existing config. Scalars and the list and
 * ExtraParams references end up shared with that config, while the option map and set are copied
 * into fresh collections. Later edits to the builder's options therefore leave the source config's
 * collections alone.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The mutable fields StreamConfig is built from (Media3's TrackSelectionParameters.Builder under
 * renamed fields). Limits start unbounded (Integer.MAX_VALUE), the rest at zero, false or empty.
 */
public final class StreamConfigBuilder {
    public int width = Integer.MAX_VALUE;
    public int height = Integer.MAX_VALUE;
    public int frameRate = Integer.MAX_VALUE;
    public int maxBitrate = Integer.MAX_VALUE;
    public int minBitrate;
    public int startBitrate;
    public boolean enableAudio;
    public boolean enableDtx;
    /**
     * All seven TaskTracker fields start at the same shared FrameList.EMPTY instance, and since
     * TaskTracker inherits AbstractList's throwing add and set, a field is changed by assigning a
     * new list.
     */
    public TaskTracker videoCodec = FrameList.EMPTY;
    public TaskTracker audioCodec = FrameList.EMPTY;
    public TaskTracker videoSource = FrameList.EMPTY;
    public TaskTracker audioSource = FrameList.EMPTY;
    public TaskTracker screenSource = FrameList.EMPTY;
    public int keyFrameInterval;
    public int qualityLevel;
    public TaskTracker simulcastSource = FrameList.EMPTY;
    public ExtraParams extraParams = ExtraParams.DEFAULT;
    public TaskTracker bandwidthLimit = FrameList.EMPTY;
    public TaskTracker recordingSource = FrameList.EMPTY;
    public boolean enableRecording;
    public boolean enableStats;
    public HashMap encoderOptions = new HashMap();
    public HashSet decoderOptions = new HashSet();

    /**
     * Leaves every field at its declared default.
     */
    public StreamConfigBuilder() {
    }

    /** The builder toBuilder fills from an existing config; the int is the decompiled argument. */
    public StreamConfigBuilder(int unused) {
    }

    /**
     * Assigns all 23 fields, so nothing set on this builder before the call survives it.
     */
    public final void copyFrom(StreamConfig config) {
        width = config.width;
        height = config.height;
        frameRate = config.frameRate;
        maxBitrate = config.maxBitrate;
        minBitrate = config.minBitrate;
        startBitrate = config.startBitrate;
        enableAudio = config.enableAudio;
        enableDtx = config.enableDtx;
        videoCodec = config.videoCodec;
        audioCodec = config.audioCodec;
        videoSource = config.videoSource;
        audioSource = config.audioSource;
        screenSource = config.screenSource;
        keyFrameInterval = config.keyFrameInterval;
        qualityLevel = config.qualityLevel;
        simulcastSource = config.simulcastSource;
        extraParams = config.extraParams;
        bandwidthLimit = config.bandwidthLimit;
        recordingSource = config.recordingSource;
        enableRecording = config.enableRecording;
        enableStats = config.enableStats;
        // A shallow copy: adding or removing entries here does not touch the config's map, but
        // keys and values are the same objects.
        encoderOptions = new HashMap(config.encoderOptions);
        decoderOptions = new HashSet(config.decoderOptions);
    }
}
