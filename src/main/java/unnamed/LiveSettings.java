package unnamed;

/**
 * Media3's MediaItem.LiveConfiguration under the name the feed audio service uses.
 */
public final class LiveSettings extends LiveConfig {
    public LiveSettings(LiveSettingsBuilder builder) {
        super(builder);
    }
}
