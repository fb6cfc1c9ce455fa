package unnamed;

/**
 * Peer of Media3's MediaItem.ClippingConfiguration: made from a builder (fv1); buildUpon gives a
 * builder with its values.
 */
public class ClippingConfiguration {
    public final long startPositionUs;
    public final long endPositionUs;
    public final boolean relativeToLiveWindow;
    public final boolean relativeToDefaultPosition;
    public final boolean startsAtKeyFrame;

    public ClippingConfiguration(fv1 builder) {
        this.startPositionUs = builder.a;
        this.endPositionUs = builder.b;
        this.relativeToLiveWindow = builder.c;
        this.relativeToDefaultPosition = builder.d;
        this.startsAtKeyFrame = builder.e;
    }

    /** A builder with these values. */
    public final fv1 buildUpon() {
        fv1 builder = new fv1();
        builder.a = startPositionUs;
        builder.b = endPositionUs;
        builder.c = relativeToLiveWindow;
        builder.d = relativeToDefaultPosition;
        builder.e = startsAtKeyFrame;
        return builder;
    }
}
