package unnamed;

/**
 * Peer of Media3's MediaItem.ClippingConfiguration under its obfuscated name: made from a builder
 * (fv1); a() is buildUpon.
 */
public class gv1 {
    public final long startPositionUs;
    public final long endPositionUs;
    public final boolean relativeToLiveWindow;
    public final boolean relativeToDefaultPosition;
    public final boolean startsAtKeyFrame;

    public gv1(fv1 builder) {
        this.startPositionUs = builder.a;
        this.endPositionUs = builder.b;
        this.relativeToLiveWindow = builder.c;
        this.relativeToDefaultPosition = builder.d;
        this.startsAtKeyFrame = builder.e;
    }

    /** buildUpon. */
    public final fv1 a() {
        fv1 builder = new fv1();
        builder.a = startPositionUs;
        builder.b = endPositionUs;
        builder.c = relativeToLiveWindow;
        builder.d = relativeToDefaultPosition;
        builder.e = startsAtKeyFrame;
        return builder;
    }
}
