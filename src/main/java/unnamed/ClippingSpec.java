package unnamed;

/**
 * Media3's MediaItem.ClippingProperties (the ClippingConfiguration a MediaItem holds).
 */
public final class ClippingSpec extends ClippingConfig {
    public ClippingSpec(ClippingBuilder builder) {
        super(builder);
    }
}
