package unnamed;

/**
 * Media3's MediaItem.ClippingProperties under the name the feed audio service uses.
 */
public final class ClippingSettings extends ClippingConfig {
    public ClippingSettings(ClippingBuilder builder) {
        super(builder);
    }
}
