package unnamed;

/**
 * Peer of Media3's MediaItem.ClippingConfiguration under its obfuscated name: made from a builder
 * (ClippingConfigurationBuilder); a() is buildUpon.
 */
public class gv1 {
    public final long startPositionUs;
    public final long endPositionUs;
    public final boolean relativeToLiveWindow;
    public final boolean relativeToDefaultPosition;
    public final boolean startsAtKeyFrame;

    public gv1(ClippingConfigurationBuilder builder) {
        this.startPositionUs = builder.startPositionUs;
        this.endPositionUs = builder.endPositionUs;
        this.relativeToLiveWindow = builder.relativeToLiveWindow;
        this.relativeToDefaultPosition = builder.relativeToDefaultPosition;
        this.startsAtKeyFrame = builder.startsAtKeyFrame;
    }

    /** buildUpon. */
    public final ClippingConfigurationBuilder a() {
        ClippingConfigurationBuilder builder = new ClippingConfigurationBuilder();
        builder.startPositionUs = startPositionUs;
        builder.endPositionUs = endPositionUs;
        builder.relativeToLiveWindow = relativeToLiveWindow;
        builder.relativeToDefaultPosition = relativeToDefaultPosition;
        builder.startsAtKeyFrame = startsAtKeyFrame;
        return builder;
    }
}
