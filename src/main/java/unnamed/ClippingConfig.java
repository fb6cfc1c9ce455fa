/*
 * Holds an immutable snapshot of clipping values copied from a ClippingBuilder. buildUpon hands
 * back a mutable builder with the same values for edits, and toConfiguration produces Media3's own
 * clipping configuration from them.
 */
package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Media3's MediaItem.ClippingConfiguration as built from a ClippingBuilder; toConfiguration gives
 * the real one.
 */
public class ClippingConfig {
    public final long startPositionUs;
    public final long endPositionUs;
    public final boolean relativeToLiveWindow;
    public final boolean relativeToDefaultPosition;
    public final boolean startsAtKeyFrame;

    /**
     * Copies each field, so later changes to the builder do not affect this object.
     */
    public ClippingConfig(ClippingBuilder builder) {
        this.startPositionUs = builder.startPositionUs;
        this.endPositionUs = builder.endPositionUs;
        this.relativeToLiveWindow = builder.relativeToLiveWindow;
        this.relativeToDefaultPosition = builder.relativeToDefaultPosition;
        this.startsAtKeyFrame = builder.startsAtKeyFrame;
    }

    public final ClippingBuilder buildUpon() {
        // A new builder is made on every call, so edits to it never reach this object. To get a
        // changed copy, edit it and pass it to a constructor.
        ClippingBuilder builder = new ClippingBuilder();
        builder.startPositionUs = startPositionUs;
        builder.endPositionUs = endPositionUs;
        builder.relativeToLiveWindow = relativeToLiveWindow;
        builder.relativeToDefaultPosition = relativeToDefaultPosition;
        builder.startsAtKeyFrame = startsAtKeyFrame;
        return builder;
    }

    public final MediaItem.ClippingConfiguration toConfiguration() {
        // Any check Media3's builder makes on these values happens here, not when this object is
        // constructed.
        return new MediaItem.ClippingConfiguration.Builder()
            .setStartPositionUs(startPositionUs)
            .setEndPositionUs(endPositionUs)
            .setRelativeToLiveWindow(relativeToLiveWindow)
            .setRelativeToDefaultPosition(relativeToDefaultPosition)
            .setStartsAtKeyFrame(startsAtKeyFrame)
            .build();
    }
}
