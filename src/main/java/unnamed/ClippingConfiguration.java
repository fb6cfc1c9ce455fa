/*
 * Keeps an immutable copy of clipping values taken from a ClippingConfigurationBuilder and can
 * return a fresh builder holding the same values.
 */
package unnamed;

/**
 * Peer of Media3's MediaItem.ClippingConfiguration: made from a builder
 * (ClippingConfigurationBuilder); buildUpon gives a builder with its values.
 */
public class ClippingConfiguration {
    public final long startPositionUs;
    /**
     * An untouched builder leaves this at Long.MIN_VALUE, Media3's end-of-source marker, and
     * copies keep it.
     */
    public final long endPositionUs;
    public final boolean relativeToLiveWindow;
    public final boolean relativeToDefaultPosition;
    public final boolean startsAtKeyFrame;

    /**
     * Copies field by field, so changing the builder afterwards leaves this object unchanged.
     */
    public ClippingConfiguration(ClippingConfigurationBuilder builder) {
        this.startPositionUs = builder.startPositionUs;
        this.endPositionUs = builder.endPositionUs;
        this.relativeToLiveWindow = builder.relativeToLiveWindow;
        this.relativeToDefaultPosition = builder.relativeToDefaultPosition;
        this.startsAtKeyFrame = builder.startsAtKeyFrame;
    }

    /** A builder with these values. */
    public final ClippingConfigurationBuilder buildUpon() {
        // Each call makes a new builder. A changed copy comes from editing it and passing it to a
        // constructor.
        ClippingConfigurationBuilder builder = new ClippingConfigurationBuilder();
        builder.startPositionUs = startPositionUs;
        builder.endPositionUs = endPositionUs;
        builder.relativeToLiveWindow = relativeToLiveWindow;
        builder.relativeToDefaultPosition = relativeToDefaultPosition;
        builder.startsAtKeyFrame = startsAtKeyFrame;
        return builder;
    }
}
